/*
 * Bundles unrelated callbacks in one class: a task handler that deletes a report file after
 * enqueueing, an apply whose kind picks between posting a gzip JSON request, recording too-old
 * counts from a cursor, or building a wrapped source, an invoke whose kind picks a listener call,
 * and a preference click that opens a link. Each branch casts owner and the argument without
 * checking, so kind, owner and the method called must agree.
 */
package app.studio.listeners

import a3.l0_2
import a3.u1_2
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.util.Log
import androidx.preference.Preference
import com.dalvetec.chamela.video_subtitles_maker.R
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import w7.n0_2
import w7.q0_2

/**
 * Shared callback whose behaviour is selected by [kind] and the interface method invoked.
 */
internal class MultiTaskRunner(
    private val kind: Int,
    private val owner: Any
) : Preference.OnPreferenceClickListener, w2.u_2.a_2<Any?, Any?>, o4.q_2.a_2<Any?>, t5.a_2<Any?, Any?>,
    ca.c_2<Any?, Any?> {

  /**
   * The result is true in the task.m() branch, which also deletes the report file and only logs
   * when that delete fails; otherwise the task's i() value is logged as a warning and false is
   * returned.
   */
  override fun a(task: t5.i_2<Any?>): Any? {
    val sent: Boolean
    if (task.m()) {
      val report = task.j() as v6.b0_2
      val logger = a0.a_2.C
      logger.r("Crashlytics report successfully enqueued to DataTransport: " + report.c())
      val file = report.b()
      if (file.delete()) {
        logger.r("Deleted report file: " + file.path)
      } else {
        logger.C("Crashlytics could not delete report file: " + file.path, null)
      }
      sent = true
    } else {
      Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.i())
      sent = false
    }
    return sent
  }

  override fun apply(input: Any?): Any? {
    when (kind) {
      1 -> {
        val backend = owner as n2.b_2
        val request = input as n2.b_2.a_2
        val url = request.a
        val requestTag = t2.a_2.c("CctTransportBackend")
        if (Log.isLoggable(requestTag, Log.INFO)) {
          Log.i(requestTag, String.format("Making request to: %s", url))
        }
        val connection = request.a.openConnection() as HttpURLConnection
        // The connect timeout is fixed at 30 s while the read timeout comes from backend.g;
        // redirects are not followed automatically, so 301, 302 and 307 reach the caller with
        // their Location.
        connection.connectTimeout = 30000
        connection.readTimeout = backend.g
        connection.doOutput = true
        connection.instanceFollowRedirects = false
        connection.requestMethod = "POST"
        connection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.9"))
        connection.setRequestProperty("Content-Encoding", "gzip")
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("Accept-Encoding", "gzip")
        val apiKey = request.c
        // The API key header is sent only when request.c is non-null.
        if (apiKey != null) {
          connection.setRequestProperty("X-Goog-Api-Key", apiKey)
        }
        try {
          // The body goes through a gzip stream to match the Content-Encoding header; the inner
          // use closes the gzip stream first, which finishes the compressed data.
          connection.outputStream.use { outputStream ->
            GZIPOutputStream(outputStream).use { stream ->
              backend.a.a(request.b, BufferedWriter(OutputStreamWriter(stream)))
            }
          }
        } catch (e: ConnectException) {
          // These two catches come before the IOException catch because both are IOException
          // subclasses; otherwise connection failures would be reported as 400 instead of 500.
          t2.a_2.b("CctTransportBackend", "Couldn't open connection, returning with 500", e)
          return n2.b_2.b_3(500, null, 0L)
        } catch (e: UnknownHostException) {
          t2.a_2.b("CctTransportBackend", "Couldn't open connection, returning with 500", e)
          return n2.b_2.b_3(500, null, 0L)
        } catch (e: g7.b_2) {
          t2.a_2.b("CctTransportBackend", "Couldn't encode request, returning with 400", e)
          return n2.b_2.b_3(400, null, 0L)
        } catch (e: IOException) {
          t2.a_2.b("CctTransportBackend", "Couldn't encode request, returning with 400", e)
          return n2.b_2.b_3(400, null, 0L)
        }
        // Reading responseCode is outside the try, so an IOException here propagates to the caller
        // rather than becoming 400 or 500.
        val responseCode = connection.responseCode
        val statusTag = t2.a_2.c("CctTransportBackend")
        if (Log.isLoggable(statusTag, Log.INFO)) {
          Log.i(statusTag, String.format("Status Code: %d", responseCode))
        }
        t2.a_2.a(connection.getHeaderField("Content-Type"), "CctTransportBackend", "Content-Type: %s")
        t2.a_2.a(connection.getHeaderField("Content-Encoding"), "CctTransportBackend", "Content-Encoding: %s")
        // Redirect codes return the Location header as a URL for the caller to retry against.
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
          val location = connection.getHeaderField("Location")
          return n2.b_2.b_3(responseCode, URL(location), 0L)
        }
        // Any other non-200 code, such as 404 or 503, is returned without reading the body.
        if (responseCode != 200) {
          return n2.b_2.b_3(responseCode, null, 0L)
        }
        return connection.inputStream.use { inputStream ->
          val responseStream = if ("gzip" == connection.getHeaderField("Content-Encoding")) {
            GZIPInputStream(inputStream)
          } else {
            inputStream
          }
          responseStream.use { stream ->
            val nextRequestMillis = o2.n_2.a(BufferedReader(InputStreamReader(stream))).a
            n2.b_2.b_3(responseCode, null, nextRequestMillis)
          }
        }
      }
      3 -> {
        val store = owner as w2.u_2
        val cursor = input as Cursor
        // Each row supplies a count in column 0 and a log source in column 1, and each is recorded
        // with MESSAGE_TOO_OLD.
        while (cursor.moveToNext()) {
          val count = cursor.getInt(0)
          val logSource = cursor.getString(1)
          store.d(count, s2.c_2.a_2.MESSAGE_TOO_OLD, logSource)
        }
        return null
      }
      else -> {
        // Reached for every kind other than 1 and 3.
        val display = owner as q0_2
        val trigger = input as n0_2
        val source = display.a.a(trigger)
        val callback = v2.l_2(6, display, trigger)
        return ha.f_2(source, ea.a_2.d, callback)
      }
    }
  }

  override fun invoke(listener: Any?): Unit {
    when (kind) {
      // Kind 4 passes the outer component's O value to n0; every other kind calls L(), so the
      // listener must then be a b3.b_2.
      4 -> {
        val componentListener = owner as l0_2.b_2
        (listener as u1_2.c_2).n0(componentListener.`this$0`.O)
      }
      else -> (listener as b3.b_2).L()
    }
  }

  /**
   * kind is ignored here: any instance used as a preference click listener opens the terms-of-use
   * link in a viewer activity, so owner must be the SettingsFragment; true marks the click
   * handled.
   */
  override fun onPreferenceClick(preference: Preference): Boolean {
    val fragment: SettingsFragment = owner as SettingsFragment
    fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(fragment.resources.getString(R.string.terms_of_use_link))))
    return true
  }
}
