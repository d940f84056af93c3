package system

import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.PreferenceManager
import app.system.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SettingsChangeListenerTest {

    @Test
    fun preferenceChangesReachAppPreferences() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
        // The listener registered at start must survive a collection.
        System.gc()
        prefs.edit().putBoolean("smooth_seek_animation", false).putBoolean("show_notification_onsave", false)
            .putBoolean("background_color_overlay", false).putString("app_text_position", "1")
            .putString("app_theme", "dark").commit()
        assertEquals(false, AppPreferences.smoothSeekAnimation)
        assertEquals(false, AppPreferences.showNotificationOnSave)
        assertEquals(false, AppPreferences.backgroundColorOverlay)
        assertEquals("1", AppPreferences.appTextPosition)
        assertEquals("dark", AppPreferences.appTheme)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())

        // A removed key falls back to the same default onCreate uses.
        prefs.edit().remove("app_text_position").remove("smooth_seek_animation").putString("app_theme", "light").commit()
        assertEquals("3", AppPreferences.appTextPosition)
        assertEquals(true, AppPreferences.smoothSeekAnimation)
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
    }
}
