/*
 * Sets up process-wide state when the app starts: storage paths, cached preference values, the
 * theme, the dependency component and a notification channel. Ad setup runs only while the
 * IS_UNLOCKED preference is false. Interstitial ads follow one path: loadInterstitialAd requests
 * one, InterstitialLoadCallback stores the result in the companion, and showAdThenStart and
 * shouldShowInterstitial read it. The companion's lateinit fields are filled in onCreate, so any
 * code that reads them must run after the Application has been created.
 */
package com.dalvetec.chamela.video_subtitles_maker

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Build
import android.os.StrictMode
import android.text.TextUtils
import android.util.Log
import android.webkit.WebView
import androidx.preference.PreferenceManager
import data.AppDatabase
import di.ApplicationComponent
import di.AppComponentImpl
import theme.ThemeSwitcher
import app.system.AppPreferences
import app.system.NotificationChannels
import system.SettingsChangeListener
import app.util.dpToPx
import adcallback.AdDismissCallback
import com.dalvetec.chamela.video_subtitles_maker.ads.AppOpenAdsManager
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.internal.ads.jb2
import logging.Logger

class ApplicationClass : Application() {
    // SharedPreferences holds its change listeners weakly, so the app keeps this one alive.
    private lateinit var settingsChangeListener: SettingsChangeListener

    override fun onCreate() {
        super.onCreate()
        // Assigned first because later steps, and the companion helpers, read appContext.
        appContext = applicationContext
        instance = this
        externalFilesPath = appContext.getExternalFilesDir(null).toString()
        // Projects live in a subfolder of app-specific external storage, such as
        // "<externalFilesPath>/Projects".
        projectsPath = "$externalFilesPath/Projects"
        AppPreferences.prefs =
            PreferenceManager.getDefaultSharedPreferences(this)
        AppPreferences.smoothSeekAnimation =
            AppPreferences.prefs?.getBoolean(
                "smooth_seek_animation",
                true
            )
        AppPreferences.prefs?.getBoolean(
            "preview_seek_animation",
            false
        )
        AppPreferences.showNotificationOnSave =
            AppPreferences.prefs?.getBoolean(
                "show_notification_onsave",
                true
            )
        AppPreferences.backgroundColorOverlay =
            AppPreferences.prefs?.getBoolean(
                "background_color_overlay",
                true
            )
        AppPreferences.prefs?.getBoolean(
            "copy_source_video",
            false
        )
        // The default "system" keeps appTheme non-null, which the !! in applyTheme below depends
        // on.
        AppPreferences.appTheme =
            AppPreferences.prefs?.getString(
                "app_theme",
                "system"
            )
        AppPreferences.appTextPosition =
            AppPreferences.prefs?.getString(
                "app_text_position",
                "3"
            )
        settingsChangeListener =
            SettingsChangeListener()
        // Registered only after the cached values above are loaded, so later edits reach the
        // listener while startup reads the stored values directly.
        AppPreferences.prefs?.registerOnSharedPreferenceChangeListener(
            settingsChangeListener
        )
        ThemeSwitcher.applyTheme(
            null,
            AppPreferences.appTheme!!
        )
        if (!PreferenceManager.getDefaultSharedPreferences(
                this
            ).getBoolean("IS_UNLOCKED", false)
        ) {
            AppOpenAdsManager(this)
        }
        val appDatabase = AppDatabase(this)
        val appModule =
            jb2(applicationContext)
        applicationComponent = AppComponentImpl(appDatabase, appModule)
        NotificationChannels.createChannel(applicationContext)
        if (!PreferenceManager.getDefaultSharedPreferences(
                appContext
            ).getBoolean("IS_UNLOCKED", false)
        ) {
            // Android requires a WebView data directory suffix to be set before any WebView is
            // created in the process, and only from API 28.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val processName = getProcessName()
                if (packageName != processName) { // check if we're running in main process
                    WebView.setDataDirectorySuffix(processName)
                }
            }
        }
        // A VmPolicy built with no detect calls replaces the process VM policy with one that
        // checks nothing.
        StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())
        if (!PreferenceManager.getDefaultSharedPreferences(
                appContext
            ).getBoolean("IS_UNLOCKED", false)
        ) {
            loadInterstitialAd()
            AppOpenAdsManager(this)
        }
    }

    /**
     * Starts an asynchronous load and returns at once; the loaded ad appears later in the
     * companion's interstitialAd, set by InterstitialLoadCallback.
     */
    fun loadInterstitialAd() {
        if (!PreferenceManager.getDefaultSharedPreferences(appContext)
                .getBoolean("IS_UNLOCKED", false)
        ) {
            val adRequest = AdRequest.Builder().build()
            val adUnitId = getString(R.string.ad_mob_interstitial_id_live)
            val logger = Logger.FOREST
            logger.setNextTag("Ads ")
            logger.debug("FullScreenAd adUnitId:  %s", adUnitId)
            // An empty ad unit id stops the load before any request is sent.
            if (TextUtils.isEmpty(adUnitId)) return
            InterstitialAd.load(
                appContext,
                adUnitId,
                adRequest,
                InterstitialLoadCallback()
            )
        }
    }

    /**
     * Writes the shared companion field, so a failed load clears any stored ad and
     * shouldShowInterstitial then returns false.
     */
    internal class InterstitialLoadCallback : InterstitialAdLoadCallback() {
        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            Log.e("Ads ", "FullScreenAd: onAdFailedToLoad: " + loadAdError.message)
            interstitialAd = null
        }

        override fun onAdLoaded(interstitialAd: InterstitialAd) {
            Log.e("Ads ", "FullScreenAd: onAdLoaded")
            // The parameter hides the companion field of the same name, so the Companion qualifier
            // is needed to store it.
            Companion.interstitialAd = interstitialAd
        }
    }

    /**
     * The activity must be non-null, or the !! throws. With no active network or no loaded ad, the
     * intent starts at once. Otherwise the ad is shown and the intent goes to AdDismissCallback
     * rather than being started here. The stored ad is not cleared in this method.
     */
    fun showAdThenStart(activity: Activity?, intent: Intent?) {
        val cm =
            activity!!.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = cm.activeNetworkInfo
        if (activeNetwork != null) {
            if (interstitialAd != null) {
                interstitialAd!!.show(activity)
                interstitialAd!!.fullScreenContentCallback =
                    AdDismissCallback(this, activity, intent)
            } else {
                activity.startActivity(intent)
            }
        } else {
            activity.startActivity(intent)
        }
    }

    companion object {
        lateinit var applicationComponent: ApplicationComponent
        var instance: ApplicationClass? = null
        var interstitialAd: InterstitialAd? = null
        lateinit var appContext: Context
        lateinit var externalFilesPath: String
        lateinit var projectsPath: String
        /**
         * True only when the app is still locked and an ad has already been loaded. It does not
         * start a load itself.
         */
        fun shouldShowInterstitial(): Boolean {
            return !PreferenceManager.getDefaultSharedPreferences(appContext)
                .getBoolean("IS_UNLOCKED", false) && interstitialAd != null
        }

        val defaultSizePx = dpToPx(60)
        val defaultDimensions =
            Pair(
                100,
                100
            )

        // Increments the stored click counter; true on every even count.
        fun registerClickForAd(): Boolean {
            // The default of 1 makes the first call read 1, store 2 and return false. The second
            // call reads 2, stores 3 and returns true, so an ad is due every other click.
            val click =
                PreferenceManager.getDefaultSharedPreferences(appContext).getInt("click", 1)
            val edit =
                PreferenceManager.getDefaultSharedPreferences(appContext).edit()
            edit.putInt("click", click + 1)
            edit.apply()
            // A stored 0 returns false even though 0 is even.
            return click != 0 && click % 2 == 0
        }
    }
}
