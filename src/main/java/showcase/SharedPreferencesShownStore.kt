/*
 * Stores a per-key shown flag in a private SharedPreferences file opened from the application
 * context.
 */
package showcase

import android.content.Context
import android.content.SharedPreferences

class SharedPreferencesShownStore(context: Context) : ShownStore {

    private val sharedPreferences = context.applicationContext.getSharedPreferences(
        "PrefShowCaseView",
        Context.MODE_PRIVATE
    )

    override fun wasShown(showCaseKey: String?): Boolean {
        // Keys never marked read false; every null key maps to one shared fallback key.
        return sharedPreferences.getBoolean(showCaseKey ?: "", false)
    }

    override fun markShown(showCaseKey: String?) {
        sharedPreferences.edit()?.apply {
            putBoolean(showCaseKey ?: "", true)
            apply()
        }
    }
}
