/*
 * Covers the settings screen through its SettingsFragment. Switch clicks and list values must show
 * up in AppPreferences, and each link entry must start an intent with the expected data. The
 * upgrade entry depends on the IS_UNLOCKED flag, and the theme drop-down must change the AppCompat
 * night mode. open() returns the activity together with the fragment placed in
 * android.R.id.content.
 */
package com.dalvetec.chamela.video_subtitles_maker.ui.activity

import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.DropDownPreference
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import androidx.preference.TwoStatePreference
import app.studio.listeners.SettingsFragment
import app.system.AppPreferences
import com.dalvetec.chamela.video_subtitles_maker.R
import com.dalvetec.chamela.video_subtitles_maker.purchases.InAppPurchasesActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    private fun open(): Pair<SettingsActivity, SettingsFragment> {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        // The fragment is found by container id, so it must be the one the activity put into
        // android.R.id.content.
        return activity to activity.supportFragmentManager.findFragmentById(android.R.id.content) as SettingsFragment
    }

    @After
    fun followSystemTheme() = AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)

    @Test
    fun eachSettingChangesWhatTheAppReadsAndEachLinkOpensItsIntent() {
        val (activity, fragment) = open()
        // The listener that start registered must outlive a collection.
        System.gc()
        // A click on a switch stores its new value, and the value the app reads follows.
        fun toggle(key: String) = fragment.findPreference<TwoStatePreference>(key)!!.performClick()
        // Each switch starts on, so a single click must make the app read false.
        toggle("background_color_overlay")
        assertEquals(false, AppPreferences.backgroundColorOverlay)
        toggle("show_notification_onsave")
        assertEquals(false, AppPreferences.showNotificationOnSave)
        toggle("smooth_seek_animation")
        assertEquals(false, AppPreferences.smoothSeekAnimation)
        // Setting the value directly stores the string that AppPreferences reads back.
        fragment.findPreference<ListPreference>("app_text_position")!!.value = "5"
        assertEquals("5", AppPreferences.appTextPosition)

        // This local open shadows the class's open(). It clicks the entry and pops the next
        // started intent, so each intent is read once.
        fun open(key: String): Intent {
            fragment.findPreference<Preference>(key)!!.performClick()
            return shadowOf(activity).nextStartedActivity
        }
        assertEquals(Uri.parse(activity.getString(R.string.terms_of_use_link)), open("more_free_apps").data)
        assertEquals(Uri.parse(activity.getString(R.string.privacy_policy_link)), open("privacy_policy").data)
        assertEquals(Uri.parse(activity.getString(R.string.my_store_link)), open("about_me").data)
        // The rate link is built from the app's own package name.
        assertEquals("https://play.google.com/store/apps/details?id=${activity.packageName}", open("rate_app").dataString)
        val mail = open("feedback")
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:" + activity.getString(R.string.feedback_email), mail.dataString)
        // share_app starts a chooser whose EXTRA_INTENT holds the send intent with the package
        // name in its text.
        val share = open("share_app").getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains(activity.packageName))
        fragment.findPreference<Preference>("opensource_licenses")!!.performClick()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)

        // While locked the upgrade entry shows and leads to the donation screen.
        val upgrade = fragment.findPreference<Preference>("upgrade_section")!!
        // Visible here because this test never wrote IS_UNLOCKED.
        assertTrue(upgrade.isVisible)
        assertEquals(InAppPurchasesActivity::class.java.name, upgrade.intent!!.component!!.className)

        // The theme drop-down applies the chosen theme at once; the stored value follows.
        val theme = fragment.findPreference<DropDownPreference>("app_theme")!!
        // Calling the listener directly accepts "dark" and applies it at once; then setting the
        // value to "light" stores it, and the night mode follows.
        assertTrue(theme.onPreferenceChangeListener!!.onPreferenceChange(theme, "dark"))
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        theme.value = "light"
        assertEquals("light", AppPreferences.appTheme)
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun upgradeSectionHidesOnceUnlocked() {
        // Committed before opening, so the fragment sees the flag when it builds its entries.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
            .edit().putBoolean("IS_UNLOCKED", true).commit()
        assertFalse(open().second.findPreference<Preference>("upgrade_section")!!.isVisible)
    }
}
