/*
 * Gives the home screen the app database from the application component and the project DAO from
 * it.
 */
package com.dalvetec.chamela.video_subtitles_maker.ui.activity

import androidx.lifecycle.ViewModel
import app.database.project.ProjectDao
import com.dalvetec.chamela.video_subtitles_maker.ApplicationClass
import data.AppDatabase
import di.AppComponentImpl

/** Holds the home screen's project repository across configuration changes. */
class MainViewModel : ViewModel() {
    /**
     * The cast throws ClassCastException if the component is not an AppComponentImpl.
     */
    val database: AppDatabase = (ApplicationClass.applicationComponent as AppComponentImpl).database
    val repository: ProjectDao = database.projectDao()
}
