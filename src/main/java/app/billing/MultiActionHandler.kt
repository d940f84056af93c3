/*
 * Bundles several callback interfaces into one class, where each method casts target to the type
 * it needs. A method whose cast does not match the target throws ClassCastException. Only apply
 * reads kind. The other methods cover storing a provider's value, sharing the app link from
 * settings, recording a message impression and notifying listeners, and judging whether a cached
 * campaign is still usable.
 */
package app.billing

import a3.j0_2
import a3.r1_2
import a3.u1_2
import a8.h_2
import android.content.Intent
import android.database.Cursor
import android.util.Log
import android.widget.Toast
import androidx.preference.Preference
import app.studio.listeners.SettingsFragment
import com.dalvetec.chamela.video_subtitles_maker.R
import com.dalvetec.chamela.video_subtitles_maker.purchases.InAppPurchasesActivity
import java.io.File
import java.util.concurrent.TimeUnit
import o4.q_2
import w2.u_2
import w7.f0_2
import w7.l0_2
import w7.l_2
import w7.o_2
import z3.d0_2

class MultiActionHandler(val kind: Int, val target: Any) :
    Preference.OnPreferenceClickListener, u_2.a_2<Any?, Any?>,
    q_2.a_2<Any?>, d0_2.a_2, ca.d_2<Any?>, ca.a_2, ca.c_2<Any?, Any?>,
    b8.a_2.a_3 {

    override fun a(provider: b8.b_2) {
        val listener = target as l0_2
        // The provider's value is stored uncast in the target's field a.
        listener.a = provider.get()
    }

    override fun apply(o: Any?): Any? {
        val owner = target
        // Kind 2 consumes the cursor and returns null. Any other kind ignores the input and
        // returns the target itself.
        when (this.kind) {
            2 -> {
                val eventStore: u_2 = owner as u_2
                val cursor = o as Cursor
                while (cursor.moveToNext()) {
                    val i1 = cursor.getInt(0)
                    val string = cursor.getString(1)
                    // Each row passes its int from column 0 and string from column 1, paired with
                    // MAX_RETRIES_REACHED.
                    eventStore.d(i1, s2.c_2.a_2.MAX_RETRIES_REACHED, string)
                }
                return null
            }
            else -> {
                val result: m8.b_2 = owner as m8.b_2
                return result
            }
        }
    }

    /**
     * This is not an interface method, and it only works when target is an InAppPurchasesActivity.
     */
    fun showDonationThanks() {
        Toast.makeText(
            (target as InAppPurchasesActivity).context,
            "Donation Complete! You are now a Premium User. Thank you :)",
            Toast.LENGTH_LONG
        ).show()
    }

    override fun invoke(o: Any?) {
        val playbackInfo = target as r1_2
        val listener = o as u1_2.c_2
        listener.e0(playbackInfo.f)
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        val fragment = target as SettingsFragment
        val intent = Intent(Intent.ACTION_SEND)
        intent.setType("text/plain")
        intent.putExtra(Intent.EXTRA_SUBJECT, fragment.requireActivity().getString(R.string.app_name))
        // The shared text ends with the package name and the platform line separator, so the link
        // points at this build's own package.
        intent.putExtra(
            Intent.EXTRA_TEXT,
            "Try out this amazing free app.\nVideo Subtitles/Lyrics Maker\nhttps://play.google.com/store/apps/details?id=" + fragment.requireActivity()
                .getPackageName() + System.getProperty(
                "line.separator"
            )
        )
        fragment.requireActivity().startActivity(Intent.createChooser(intent, "Share via"))
        return true
    }

    override fun run() {
        val impression = target as o_2
        val callbacks = impression.f
        val message = impression.h
        // Impression logging is skipped when message.b.c is true, but the listener loop below
        // still runs.
        if (!message.b.c) {
            callbacks.c.getId().e(callbacks.g, b3.e_2(callbacks, message))
            // The impression counts as a conversion only when the message has no action url
            var z = true
            when (message.a.name) {
                "CARD" -> {
                    val cardMessage = message as a8.f_2
                    // For CARD, z stays true only when f0_2.b returns false for both g and h; if
                    // either returns true, z becomes false.
                    val z1 = !f0_2.b(cardMessage.g)
                    val z2 = !f0_2.b(cardMessage.h)
                    if (!(z1 && z2)) {
                        z = false
                    }
                }
                "MODAL" -> z = !f0_2.b((message as a8.j_2).g)
                "BANNER" -> z = !f0_2.b((message as a8.c_2).g)
                "IMAGE_ONLY" -> z = !f0_2.b((message as h_2).e)
                else -> {
                    Log.e("FIAM.Headless", "Unable to determine if impression should be counted as conversion.")
                    z = false
                }
            }
            callbacks.c(message, "fiam_impression", z)
        }
        val listenerManager = callbacks.f
        // Each listener gets its own j0_2 task on executor a, so the notifications run through
        // that executor rather than inline.
        for (listener in listenerManager.e.values as Collection<l_2.e_2>) {
            listenerManager.a.execute(j0_2(3, listener, message))
        }
    }

    override fun test(o: Any?): Boolean {
        val cacheClient = target as w7.g_2
        val campaign = o as n8.e_2
        val l = campaign.C()
        val now = cacheClient.c.a()
        val file = File(cacheClient.b.getApplicationContext().getFilesDir(), "fiam_eligible_campaigns_cache_file")
        // A non-zero expiry l decides alone: the campaign stays valid only while now is strictly
        // below l.
        return if (l != 0L) {
            if (now < l) {
                true
            } else {
                false
            }
        } else if (!file.exists()) {
            // With no expiry and no cache file, the campaign counts as valid.
            true
        } else {
            // Without an expiration, the cache file stays valid for one day
            val lastModified = file.lastModified()
            // The file counts only by age; its contents are not read. For example, with
            // lastModified 1000 and now 86,401,000 (exactly one day later), the result is false,
            // because the comparison is strict.
            val isFresh = now < TimeUnit.DAYS.toMillis(1L) + lastModified
            isFresh
        }
    }
}
