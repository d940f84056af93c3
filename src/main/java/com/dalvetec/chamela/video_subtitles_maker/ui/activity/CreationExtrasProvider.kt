package com.dalvetec.chamela.video_subtitles_maker.ui.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Reads the activity's default creation extras each time it is invoked instead of capturing them
 * at construction.
 */
class CreationExtrasProvider(private val activity:ComponentActivity):()->CreationExtras{
    override fun invoke(): CreationExtras {
        return activity.defaultViewModelCreationExtras
    }
}
