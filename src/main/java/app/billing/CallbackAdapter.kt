/*
 * Adapts one target object to several unrelated callback interfaces: each method casts target to
 * the type it needs and forwards its argument. Which methods may be called therefore depends on
 * what was passed in, and a mismatch throws ClassCastException. Results go back through the target
 * or the argument, not through return values.
 */
package app.billing

import a3.u1_2
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.util.Log
import android.widget.Toast
import androidx.preference.Preference
import app.studio.listeners.SettingsFragment
import app.impressions.r_2
import billing.BillingResponse
import com.dalvetec.chamela.video_subtitles_maker.R
import com.dalvetec.chamela.video_subtitles_maker.purchases.DonationPricesRunnable
import com.dalvetec.chamela.video_subtitles_maker.purchases.InAppPurchasesActivity
import com.google.android.exoplayer2.metadata.Metadata
import java.util.ArrayList
import java.util.HashSet
import o4.q_2
import p2.v_2
import v.h_2
import w2.u_2
import w7.f0_2

class CallbackAdapter(val target: Any) : h_2,
    Preference.OnPreferenceClickListener, u_2.a_2<Any?, Any?>, q_2.a_2<Any?>, o4.g_2,
    b8.a_2.a_3, f0_2.b_2 {
    override fun a(provider: b8.b_2) {
        val proxy = target as s6.c_2
        // The message is written only when debug logging is enabled for this tag.
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null)
        }
        val component = provider.get() as s6.a_2
        // The provider's value is cast and then stored with set on the target's b. This happens
        // after the optional debug line.
        proxy.b.set(component)
    }

    override fun accept(value: Any?) {
        // Here target is the exception, and value is the receiver the exception is handed to.
        val exception = target as Exception
        (value as com.google.android.exoplayer2.drm.e_2.a_2).e(exception)
    }

    override fun apply(input: Any?): Any? {
        // The caller's map is filled in place and null is returned, so results are read only from
        // the map.
        val eventsById = target as MutableMap<Long, MutableSet<u_2.b_2>>
        val cursor = input as Cursor
        // Groups the rows' (column 1, column 2) pairs by the id in column 0
        while (cursor.moveToNext()) {
            val id = cursor.getLong(0)
            var set: MutableSet<u_2.b_2>? = eventsById[id]
            // The first row for an id creates its set. For example, rows (5,a,b), (5,c,d) and
            // (7,e,f) map 5 to two entries and 7 to one.
            if (set == null) {
                set = HashSet()
                eventsById[id] = set
            }
            set.add(u_2.b_2(cursor.getString(1), cursor.getString(2)))
        }
        // The cursor is left after its last row and is not closed here.
        return null
    }

    override fun c(result: BillingResponse, list: ArrayList<*>?) {
        val activity = target as InAppPurchasesActivity
        // Only code 0 is treated as success. A success with a null list does nothing and shows no
        // toast.
        if (result.responseCode == 0) {
            if (list != null) {
                activity.runOnUiThread(DonationPricesRunnable(activity, list))
            }
        } else {
            Toast.makeText(activity, "Cannot query product", Toast.LENGTH_SHORT).show()
        }
    }

    override fun invoke(listener: Any?) {
        val metadata = target as Metadata
        (listener as u1_2.c_2).q(metadata)
    }

    override fun b(bytes: ByteArray) {
        val transport = target as m2.f_2
        val event = m2.a_2(bytes, m2.d_2.DEFAULT)
        // The same target is cast a second time, so it must be both m2.f_2 and v_2.
        val transportImpl = transport as v_2
        transportImpl.a(event, r_2(0))
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        val fragment = target as SettingsFragment
        // An activity that cannot handle ACTION_VIEW for the parsed link raises
        // ActivityNotFoundException. Returning true marks the click as handled.
        fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(fragment.resources.getString(R.string.privacy_policy_link))))
        return true
    }
}
