package theme

import android.app.Activity
import androidx.appcompat.app.AppCompatDelegate

object ThemeSwitcher {

    /**
     * Applies the app_theme preference value: "light", "dark", or anything else to follow the
     * system. AppCompat recreates the running activities itself, so [activity] may be null.
     */
    fun applyTheme(activity: Activity?, theme: String) {
        val mode = when (theme) {
            "light" -> AppCompatDelegate.MODE_NIGHT_NO
            "dark" -> AppCompatDelegate.MODE_NIGHT_YES
            else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
        }
        AppCompatDelegate.setDefaultNightMode(mode)
    }
}
