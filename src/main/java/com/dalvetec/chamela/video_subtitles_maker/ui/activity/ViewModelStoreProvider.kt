/*
 * Wraps a ComponentActivity as a function that returns the activity's ViewModelStore when it is
 * called.
 */
package com.dalvetec.chamela.video_subtitles_maker.ui.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val activity:ComponentActivity):()->ViewModelStore{
    override fun invoke(): ViewModelStore {
      return activity.viewModelStore
    }
}
