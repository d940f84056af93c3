/*
 * Robolectric test of app start. The Application's onCreate has run before the test with empty
 * preferences and with IS_UNLOCKED unset. It sets the preference defaults, builds the app
 * component and the notification channel, and requests an interstitial whose load failure is
 * logged. The test then checks that the splash starts MainActivity and finishes, and that an ad
 * failing to show still starts the pending intent. Finally, once IS_UNLOCKED is set, a second
 * onCreate must request no ad.
 */
package com.dalvetec.chamela.video_subtitles_maker

import adcallback.AdDismissCallback
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import androidx.preference.PreferenceManager
import app.system.AppPreferences
import com.google.android.gms.ads.AdError
import com.dalvetec.chamela.video_subtitles_maker.ui.activity.MainActivity
import com.dalvetec.chamela.video_subtitles_maker.ui.activity.SplashActivity
import di.AppComponentImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    /**
     * The log tag includes a trailing space and must match exactly.
     */
    private fun interstitialRefused() =
        ShadowLog.getLogsForTag("Ads ").any { it.msg.startsWith("FullScreenAd: onAdFailedToLoad") }

    @Test
    fun manifestStartOpensHomeAndAsksForAdsOnlyWhileLocked() {
        // The manifest's Application has run onCreate with empty preferences.
        val app = RuntimeEnvironment.getApplication() as ApplicationClass
        assertEquals(true, AppPreferences.smoothSeekAnimation)
        assertEquals(true, AppPreferences.showNotificationOnSave)
        assertEquals("system", AppPreferences.appTheme)
        assertEquals("3", AppPreferences.appTextPosition)
        assertTrue(ApplicationClass.applicationComponent is AppComponentImpl)
        val nm = app.getSystemService(NotificationManager::class.java)
        assertNotNull(nm.getNotificationChannel("com.dalvetec.chamela.video_subtitles_maker_NOTIFICATION"))
        // Locked: an interstitial was asked for and none loaded.
        assertTrue(interstitialRefused())
        assertNull(ApplicationClass.interstitialAd)

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)

        // An interstitial that fails to show still lets the user go on.
        val next = Intent(splash, MainActivity::class.java)
        AdDismissCallback(app, splash, next).onAdFailedToShowFullScreenContent(AdError("not shown"))
        assertEquals(next, shadowOf(splash).nextStartedActivity)

        // Unlocked: a new start asks for no ad.
        ShadowLog.clear()
        // commit writes the flag synchronously, so it is stored before onCreate runs again.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("IS_UNLOCKED", true).commit()
        app.onCreate()
        // ShadowLog was cleared above, so any failure message here would come from the second
        // onCreate.
        assertFalse(interstitialRefused())
    }
}
