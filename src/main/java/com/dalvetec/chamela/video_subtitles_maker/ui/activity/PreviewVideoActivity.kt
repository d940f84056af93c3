/*
 * Plays one exported video through a PlayerServiceImpl attached to the custom player view, and
 * saves it on request. Moxy fills presenter during super.onCreate, so onCreate reads it only after
 * that call. Saving goes through PermissionRequester: onCreate registers storageToken with its
 * permission list and the dialog actions, and the save button later launches the save task under
 * the same token. AlertFragment answers for the exit and settings dialogs come back to
 * onAlertAnswer, matched by token. The player is paused in onPause and released in onDestroy.
 */
package com.dalvetec.chamela.video_subtitles_maker.ui.activity

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.Toast
import app.dialog.AlertFragment
import app.player.listener.PlayerVisibilityListener
import app.studio.listeners.BackPressClickListener
import app.studio.listeners.DialogClickListener
import app.studio.listeners.PermissionDialogAction
import app.studio.listeners.ResultPresenterTask
import app.studio.listeners.SettingsDialogAction
import app.system.PermissionRequester
import app.videoeditor.view.ResultViewState
import com.dalvetec.chamela.video_subtitles_maker.R
import com.dalvetec.chamela.video_subtitles_maker.mvp.presenter.ResultViewActivityPresenter
import com.dalvetec.chamela.video_subtitles_maker.ui.player.CustomExoPlayerView
import media.PlayerServiceImpl
import moxy.MvpAppCompatActivity

/**
 * Plays an exported video and saves it into the gallery. Extras: VIDEO_OUTPUT_URI (the file's path)
 * and FROM_PREVIEW ("true" when opened from My Album, where the home button is not offered).
 */
class PreviewVideoActivity : MvpAppCompatActivity(), ResultViewState, AlertFragment.Listener {

    /**
     * Assigned by PreviewVideoActivity$$PresentersBinder, never by this class.
     */
    lateinit var presenter: ResultViewActivityPresenter

    /**
     * Compared in onAlertAnswer with the token the answering dialog reports.
     */
    val exitDialogToken = "preview_exit"
    val settingsDialogToken = "preview_settings"
    /**
     * Links the request made in onCreate to the launch from the save button; both calls must use
     * this same token.
     */
    private val storageToken = "preview_storage"

    private val playerService = PlayerServiceImpl()
    private lateinit var permissionRequester: PermissionRequester

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_preview_video)
        // Null when the extra is missing, and then the player is given nothing to prepare.
        presenter.videoPath = intent.getStringExtra("VIDEO_OUTPUT_URI")
        // Only the exact string "true" counts as opened from the album; a missing or different
        // value shows the home button.
        val fromAlbum = intent.getStringExtra("FROM_PREVIEW") == "true"

        val playerView = findViewById<CustomExoPlayerView>(R.id.player_view)
        // The player must be initialized before prepare is called on it.
        playerView.player = playerService.initialize(this)
        playerView.setControllerVisibilityListener(PlayerVisibilityListener(playerView))
        presenter.videoPath?.let { playerService.prepare(it) }

        findViewById<View>(R.id.back_button).setOnClickListener(BackPressClickListener(this))
        val homeButton = findViewById<View>(R.id.home_button)
        homeButton.setOnClickListener(DialogClickListener(0, this))
        homeButton.visibility = if (fromAlbum) View.GONE else View.VISIBLE

        // Below Android 10 the gallery copy is written straight to shared storage.
        val permissions = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        } else {
            // From Android 10 on, no permission is listed, yet the same request and launch path is
            // used on every version.
            emptyArray()
        }
        permissionRequester = PermissionRequester(this)
        permissionRequester.request(storageToken, permissions, SettingsDialogAction(this), PermissionDialogAction(this))
        findViewById<View>(R.id.save_button).setOnClickListener {
            permissionRequester.launch(storageToken, ResultPresenterTask(this))
        }
    }

    override fun showVideoSavedToast(fullVideoUrl: String?, thumbUrl: String?) {
        if (presenter.isVideoSaved) {
            Toast.makeText(this, R.string.video_saved_title, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onAlertAnswer(token: String?, which: Int) {
        // Negative or neutral answers do nothing, whatever the token.
        if (which != DialogInterface.BUTTON_POSITIVE) return
        when (token) {
            exitDialogToken -> {
                // CLEAR_TOP brings an existing MainActivity to the front and closes the activities
                // above it in the task; this one also finishes itself.
                startActivity(Intent(this, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
                finish()
            }
            // Opens the system details screen for this package, built from a "package:" URI, so
            // the user can grant the permission there by hand.
            settingsDialogToken -> startActivity(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null))
            )
        }
    }

    override fun onPause() {
        super.onPause()
        // Pausing here keeps the video from playing on while the screen is not in front.
        playerService.pause()
    }

    override fun onDestroy() {
        // Both are freed before super.onDestroy; the release pairs with the initialize call made
        // in onCreate on this same service instance.
        permissionRequester.unregisterAll()
        playerService.release()
        super.onDestroy()
    }
}
