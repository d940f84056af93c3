package app.system

import android.content.Context
import android.content.SharedPreferences
import android.view.View
import android.view.inputmethod.InputMethodManager
import java.util.Locale

/**
 * The settings the app reads often, copied out of the default SharedPreferences at start and kept
 * in step by SettingsChangeListener.
 */
object AppPreferences {
    var prefs: SharedPreferences? = null
    var smoothSeekAnimation: Boolean? = null
    var showNotificationOnSave: Boolean? = null
    var backgroundColorOverlay: Boolean? = null
    var appTheme: String? = null
    var appTextPosition: String? = null

    /**
     * Milliseconds as m:ss, or h:mm:ss from one hour on. Example: 62050 gives "1:02".
     */
    fun formatDuration(durationMs: Long): String {
        val totalSeconds = durationMs / 1000
        val hours = totalSeconds / 3600
        val minutes = totalSeconds % 3600 / 60
        val seconds = totalSeconds % 60
        return if (hours > 0) {
            String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format(Locale.US, "%d:%02d", minutes, seconds)
        }
    }

    fun hideKeyboard(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
