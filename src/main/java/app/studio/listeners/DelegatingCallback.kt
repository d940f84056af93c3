/*
 * One instance answers only the interface methods whose cast fits target; calling any other method
 * throws ClassCastException. The methods share no state: they cover a scaled bounded value,
 * clearing dropped log events, registering a handler under a lock, forwarding a player field,
 * applying a theme choice and a time-window test on messages.
 */
package app.studio.listeners

import a3.r1_2
import a3.u1_2
import android.database.sqlite.SQLiteDatabase
import androidx.preference.Preference
import theme.ThemeSwitcher

/**
 * Shared callback; each interface method casts [target] to the type it works on.
 */
internal class DelegatingCallback(
    private val target: Any
) : Preference.OnPreferenceChangeListener, w2.u_2.a_2<SQLiteDatabase, Any?>, o4.q_2.a_2<u1_2.c_2>,
    f3.a_2.d_2, u6.b_2<Any?>, ca.d_2<m8.b_2> {

  override fun a(l: Long): Long {
    val t: f3.p_2 = target as f3.p_2
    // l is multiplied by t.e before dividing by 1,000,000, so small results keep precision:
    // l=2,000,000 and t.e=44,100 give 88,200, passed with 0 and t.j-1 to o4.h0_2.i.
    return o4.h0_2.i(l * t.e / 1000000L, 0L, t.j - 1L)
  }

  override fun apply(database: SQLiteDatabase): Any? {
    val store = target as w2.u_2
    // Every row of log_event_dropped is deleted, then last_metrics_upload_ms is set to store.u.a()
    // concatenated into the SQL text.
    database.compileStatement("DELETE FROM log_event_dropped").execute()
    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.u.a()).execute()
    return null
  }

  override fun b(handler: u6.a_2<Any?>) {
    val deferred = target as r6.a_2
    // The type check on deferred.c and the call on it both run while holding deferred's monitor.
    synchronized(deferred) {
      if (deferred.c is u6.c_2) {
        deferred.d.add(handler)
      }
      deferred.c.b(handler)
    }
  }

  override fun invoke(listener: u1_2.c_2) {
    val player = target as r1_2
    listener.G(player.m)
  }

  override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
    val fragment = target as SettingsFragment
    // newValue is cast to String; returning true lets the preference store the new value.
    ThemeSwitcher.applyTheme(fragment.requireActivity(), newValue as String)
    return true
  }

  override fun test(message: m8.b_2): Boolean {
    val store = target as w7.b0_2
    // When store.k.b is set, every message passes without the time check.
    if (store.k.b) {
      return true
    }
    val start: Long
    val end: Long
    if (h.u_2.a(message.E(), 1)) {
      start = message.H().D()
      end = message.H().A()
    } else if (h.u_2.a(message.E(), 2)) {
      start = message.C().D()
      end = message.C().A()
    } else {
      // Only the two matched cases supply a start/end pair; anything else is rejected.
      return false
    }
    // Accepted only while the current time lies strictly inside the start/end range.
    val now = store.d.a()
    // With start 100 and end 200, a now of 150 passes, while 100 or 200 fails.
    return now > start && now < end
  }
}
