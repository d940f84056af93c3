/*
 * Shows SettingsFragment as the activity's entire content view.
 */
package com.dalvetec.chamela.video_subtitles_maker.ui.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.studio.listeners.SettingsFragment

/** Hosts the settings screen, SettingsFragment, as its whole content. */
class SettingsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, SettingsFragment())
                .commit()
        }
    }
}
