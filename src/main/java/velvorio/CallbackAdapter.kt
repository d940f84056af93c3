/*
 * Serves as several callbacks at once: each one casts target to the type it needs, and invoke also
 * branches on tag. It counts down a latch when a task completes, forwards Rx items to a function,
 * derives frame timing from a display's refresh rate and opens a store link from the settings
 * screen.
 */
package velvorio

import a3.l0_2
import a3.u1_2
import android.content.Intent
import android.net.Uri
import android.view.Display
import androidx.preference.Preference
import com.dalvetec.chamela.video_subtitles_maker.R
import io.reactivex.functions.Consumer
import o4.q_2
import o4.r_2
import p4.k_2
import app.studio.listeners.SettingsFragment
import t5.i_2
import v2.o_2
import v6.k0_2

class CallbackAdapter(
        val tag: Int,
        val target: Any?,
): Consumer<Any?>,
        Preference.OnPreferenceClickListener,
        x2.b_2.a_2,
        q_2.b_2<Any?>,
        q_2.a_2<Any?>,
        k_2.b_2.a_2,
        t5.a_2<Any?, Any?> {

    @Throws(Exception::class)
    override fun a(task: i_2<Any?>): Any? {
        val latch = target as java.util.concurrent.CountDownLatch
        val executor: java.util.concurrent.ExecutorService = k0_2.a
        // The task's outcome is ignored, so completion alone releases any thread waiting on the
        // latch.
        latch.countDown()
        return null
    }

    @Suppress("UNCHECKED_CAST")
    override fun accept(item: Any?) {
        val function = target as (Any?) -> Any?
        function.invoke(item)
    }

    override fun b(
            listener: Any?,
            value: o4.k_2,
    ) {
        val owner = this.target as l0_2
        val client = listener as u1_2.c_2
        val playerFlag = a3.l0_2.l0
        // value is wrapped in u1_2.b_2 before being handed to the client's L.
        client.L(u1_2.b_2(value))
    }

    override fun c(
            display: Display?,
    ) {
        val helper = this.target as k_2
        if (display != null) {
            // k is the refresh period in nanoseconds and l is 80% of it, truncated by integer
            // division. At 60 Hz, k = 16666666 and l = 16666666 * 80 / 100 = 13333332.
            helper.k = (1E9 / display.getRefreshRate()).toLong()
            helper.l = helper.k * 80L / 100L
        } else {
            // Without a display, both fields get the same large negative value instead of a
            // period.
            r_2.f("VideoFrameReleaseHelper", "Unable to query display refresh rate")
            helper.k = -9223372036854775807L
            helper.l = -9223372036854775807L
        }
    }

    override fun execute(): Any? {
        (target as o_2).i.b()
        return null
    }

    override fun invoke(listener: Any?) {
        val eventListener = listener

        // Tag 4 hands target, as a list, to f0, and every other tag calls P on a b3.b_2 listener.
        when (tag) {
            4 -> {
                val target = target as List<*>
                val handler = eventListener as u1_2.c_2
                handler.f0(target)
                return
            }
            else -> {
                val handler = eventListener as b3.b_2
                handler.P()
                return
            }
        }
    }

    override fun onPreferenceClick(
            preference: Preference,
    ): Boolean {
        val fragment = this.target as SettingsFragment
        // The link is read from a string resource rather than built from the package name.
        fragment.startActivity(Intent(/* action = */ Intent.ACTION_VIEW,
                Uri.parse(fragment.resources.getString(R.string.my_store_link))
        ))
        return true
    }
}
