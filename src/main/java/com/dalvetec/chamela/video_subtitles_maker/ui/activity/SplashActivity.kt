package com.dalvetec.chamela.video_subtitles_maker.ui.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.room.g_2
import app.studio.listeners.AdInitListener
import com.google.android.gms.ads.MobileAds

/** The launcher: starts the ads SDK, then g_2 kind 1 opens MainActivity and finishes this one. */
class SplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MobileAds.initialize(this, AdInitListener(this))
        Handler(Looper.getMainLooper()).post(g_2(1, this))
    }
}
