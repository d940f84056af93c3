package com.dalvetec.chamela.video_subtitles_maker.ui.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.room.PostedActionRunnable
import app.studio.listeners.AdInitListener
import com.google.android.gms.ads.MobileAds

/**
 * The launcher: starts the ads SDK, then PostedActionRunnable kind 1 opens MainActivity and
 * finishes this one.
 */
class SplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MobileAds.initialize(this, AdInitListener(this))
        Handler(Looper.getMainLooper()).post(PostedActionRunnable(1, this))
    }
}
