package system

import android.content.SharedPreferences
import app.system.AppPreferences
import theme.ThemeSwitcher

/**
 * Keeps AppPreferences in step with the default SharedPreferences: each key ApplicationClass reads
 * at start is read again, with the same default, when it changes.
 */
class SettingsChangeListener : SharedPreferences.OnSharedPreferenceChangeListener {

    override fun onSharedPreferenceChanged(prefs: SharedPreferences, key: String?) {
        when (key) {
            "smooth_seek_animation" ->
                AppPreferences.smoothSeekAnimation = prefs.getBoolean(key, true)
            "show_notification_onsave" ->
                AppPreferences.showNotificationOnSave = prefs.getBoolean(key, true)
            "background_color_overlay" ->
                AppPreferences.backgroundColorOverlay = prefs.getBoolean(key, true)
            "app_theme" -> {
                AppPreferences.appTheme = prefs.getString(key, "system")
                ThemeSwitcher.applyTheme(null, AppPreferences.appTheme!!)
            }
            "app_text_position" ->
                AppPreferences.appTextPosition = prefs.getString(key, "3")
        }
    }
}
