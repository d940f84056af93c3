/*
 * Lets one object act as an Rx consumer, a preference click listener and several callback
 * interfaces. Each method casts target to the type it needs, and invoke also branches on tag. A
 * wrong pairing of tag, target and callback therefore fails with ClassCastException only when the
 * callback fires. apply builds a reactive chain that checks whether a message's id appears among
 * ids derived from the repository's g source, and onPreferenceClick opens the app's store page.
 */
package velvorio

import a3.e0_2
import a3.i0_2
import a3.p0_2
import a3.r1_2
import a3.u1_2
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.preference.Preference
import io.reactivex.functions.Consumer
import ja.n_2
import ka.k_2
import o4.q_2
import app.studio.listeners.SettingsFragment
import t5.i_2
import t5.j_2
import v6.k0_2
import w2.m_2
import x9.h_2

class ActionAdapter(
        val tag: Int,
        val target: Any?,
): Consumer<Any?>,
        Preference.OnPreferenceClickListener,
        p0_2.e_2,
        q_2.a_2<Any?>,
        t5.a_2<Any?, Any?>,
        ca.c_2<Any?, Any?> {

    @Throws(Exception::class)
    override fun a(task: i_2<Any?>): Any? {
        val owner = target as j_2
        val executor: java.util.concurrent.ExecutorService = k0_2.a
        if (task.m()) {
            owner.d(task.j())
        } else if (task.i() != null) {
            owner.c(task.i())
        }
        return null
    }

    @Suppress("UNCHECKED_CAST")
    override fun accept(item: Any?) {
        val function = target as (Any?) -> Any?
        function.invoke(item)
    }

    @Throws(Exception::class)
    override fun apply(input: Any?): Any? {
        val repository = target as w7.b0_2
        val message = input as m8.b_2
        val right: h_2<*>
        if (message.D()) {
            right = h_2.c(message)
        } else {
            val impressions: w7.u_2 = repository.g
            // The id comes from H() when h.u_2.a matches E() against 1, otherwise from C().
            val messageId: String? = if (h.u_2.a(message.E(), 1)) {
                message.H().B()
            } else {
                message.C().B()
            }
            val impressionsSource = impressions.a()
            val listMapper = a3.q_2(8)
            val mapped = n_2(impressionsSource, listMapper)
            val flattener = m_2(7)
            // Uses the a() shortcut when mapped is an fa.d_2, and otherwise wraps it with ja.u_2.
            val observable: x9.l_2<Any?> = if (mapped is fa.d_2<*>) {
                mapped.a()
            } else {
                ja.u_2(mapped)
            }
            val bufferSize = x9.d_2.t
            // Both limits are validated under their names before the flattening step uses them.
            ea.b_2.b(Int.MAX_VALUE, "maxConcurrency")
            ea.b_2.b(bufferSize, "bufferSize")
            // An fa.h_2 yields at most one value through call(). Null picks the empty ka.d_2.t,
            // and otherwise ka.m_2 applies the flattener to that single value, skipping the
            // buffered ka.f_2 path.
            val flattened: x9.l_2<Any?> = if (observable is fa.h_2<*>) {
                val scalarValue = observable.call()
                if (scalarValue == null) {
                    ka.d_2.t
                } else {
                    ka.m_2(flattener, scalarValue)
                }
            } else {
                ka.f_2(observable, flattener, bufferSize)
            }
            val idMapper = b3.r_2(8)
            val ids = k_2(flattened, idMapper)
            // A null id fails here, only after the upstream pieces have already been built.
            if (messageId == null) {
                throw NullPointerException("element is null")
            }
            val matchesId = ea.a_2.e_2(messageId)
            val anyMatch = ka.c_2(ids, matchesId)
            val resultFilter = b3.p_2(1)
            val filtered = la.a_2(anyMatch, resultFilter)
            val fallbackValue: Boolean? = false
            // This check cannot throw, because fallbackValue is the literal false.
            if (fallbackValue == null) {
                throw NullPointerException("value is null")
            }
            val fallback = la.c_2(fallbackValue)
            val fallbackSupplier = ea.a_2.g_2(fallback)
            val withFallback = la.d_2(filtered, fallbackSupplier)
            val messageCallback = i0_2(2, message)
            val observed = la.b_2(withFallback, messageCallback)
            val condition = e0_2(4)
            val filteredMaybe = ja.f_2(observed, condition)
            val messageMapper = p6.b_2(5, message)
            right = n_2(filteredMaybe, messageMapper)
        }
        return right
    }

    override fun invoke(listener: Any?) {
        // Tag 4 passes target's f field to O, and tag 5 passes target itself to Z. Any other tag
        // ignores target and calls i0 on a b3.b_2 listener.
        when (tag) {
            4 -> {
                val target = this.target as r1_2
                val handler = listener as u1_2.c_2
                val playerFlag = a3.l0_2.l0
                handler.O(target.f)
                return
            }
            5 -> {
                val target = this.target as a3.r_2
                val handler = listener as u1_2.c_2
                handler.Z(target)
                return
            }
            else -> {
                val handler = listener as b3.b_2
                handler.i0()
                return
            }
        }
    }

    override fun onPreferenceClick(
            preference: Preference,
    ): Boolean {
        val fragment = this.target as SettingsFragment
        // The store URI is built from the hosting activity's package name. If no app can open it,
        // the exception is swallowed, and the click is still reported as handled.
        try {
            fragment.requireActivity().startActivity(Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" +
                            fragment.requireActivity().packageName)
            ))
        } catch (e: ActivityNotFoundException) {
        }
        return true
    }
}
