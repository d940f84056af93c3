/*
 * Home screen that lists saved projects and starts new ones from a picked video. A pick from
 * either launcher goes through createProject, which reads the video's title, size, duration and
 * first frame on the IO dispatcher. It stores the project and its thumbnail in one Room
 * transaction, then opens StudioEditActivity with the new id and a load mode. The repository's
 * project list is observed, and each change refreshes the adapter and slides the guideline.
 * Renames and deletes come back from the options sheet and the input dialog as callbacks.
 */
package com.dalvetec.chamela.video_subtitles_maker.ui.activity

import android.Manifest
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.room.withTransaction
import app.billing.ClickDispatcher
import app.billing.ClickHandler
import app.filepath.FileUtils
import app.io.FileTreeWalk
import app.project.ui.ProjectAdapter
import app.studio.listeners.ActionClickListener
import app.studio.listeners.GuidelineAnimatorListener
import app.studio.listeners.editedItemCoroutine
import app.system.PermissionRequester
import com.dalvetec.chamela.video_subtitles_maker.ApplicationClass
import com.dalvetec.chamela.video_subtitles_maker.R
import com.dalvetec.chamela.video_subtitles_maker.database.entity.Project
import com.dalvetec.chamela.video_subtitles_maker.databinding.ActivityMainBinding
import com.dalvetec.chamela.video_subtitles_maker.model.VideoLoadMode
import com.dalvetec.chamela.video_subtitles_maker.purchases.InAppPurchasesActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import subtitledialog.InputDialogFragment
import subtitledialog.ItemOptionsSheet
import java.io.File
import java.io.FileOutputStream

/**
 * Home screen: the project list, new projects from a picked video, and the way to the album,
 * settings and donations.
 */
class MainActivity : AppCompatActivity(), ItemOptionsSheet.ItemActionListener,
    InputDialogFragment.RenameListener, ProjectAdapter.OnProjectClickListener {

    /**
     * Set in onCreate before setContentView. Any read before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityMainBinding
    /**
     * Built lazily on first access with the activity's default factory. The database and
     * repository are reached through it.
     */
    val viewModel: MainViewModel by ViewModelLazy(MainViewModel::class, ViewModelStoreProvider(this)) {
        defaultViewModelProviderFactory
    }
    /**
     * Made as a field, so it exists before onCreate requests permissions. onDestroy calls its
     * unregisterAll.
     */
    val permissionManager = PermissionRequester(this)
    /**
     * The keys under which request stores each picker's permission request. Both keys get the same
     * permission list.
     */
    val videoPickerPermissions = "video_picker"
    val secondaryPickerPermissions = "secondary_picker"
    /**
     * Registered as a field because registerForActivityResult must be called before the activity
     * is started. A cancelled pick gives a null uri, and nothing happens.
     */
    val videoPickerLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) createProject(uri, VideoLoadMode.MANUAL)
    }
    /** Picks a video from the gallery for a project whose captions the studio detects. */
    val secondaryPickerLauncher = registerForActivityResult(PickGalleryVideo()) { uri ->
        if (uri != null) createProject(uri, VideoLoadMode.AUTO_DETECT)
    }
    private val projectAdapter = ProjectAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // From Android 13 on, the system pickers hand over the chosen video without a permission.
        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) emptyArray()
        else arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        // Both tokens get the same set, which is empty from Android 13 on. The first lambda shows
        // video_permission_denied and the second video_permission_rationale.
        for (token in arrayOf(videoPickerPermissions, secondaryPickerPermissions)) {
            permissionManager.request(token, permissions,
                { toast(R.string.video_permission_denied) },
                { toast(R.string.video_permission_rationale) })
        }
        projectAdapter.clickListener = this
        binding.projectsList.layoutManager = LinearLayoutManager(this)
        binding.projectsList.adapter = projectAdapter
        // These three buttons hand off to shared click classes along with a numeric kind. Which
        // action runs is decided inside those classes.
        binding.newProjectButton.setOnClickListener(ClickDispatcher(this, 1))
        binding.autoCaptionsButton.setOnClickListener(ClickHandler(1, this))
        binding.myAlbumButton.setOnClickListener(ActionClickListener(0, this))
        binding.settingsButton.setOnClickListener {
            startActivity(Intent(this, SettingsActivity::class.java))
        }
        binding.donateButton.setOnClickListener {
            startActivity(Intent(this, InAppPurchasesActivity::class.java))
        }
        // Observed with this activity as lifecycle owner. Every emission, an empty list included,
        // is resubmitted. Example: the first project added takes the size from 0 to 1, and the
        // guideline animates from 1.0 to 0.5.
        viewModel.repository.getAllProjects().observe(this) { projects ->
            projectAdapter.submitList(projects)
            // The list takes the lower half once there is a project to show.
            moveGuideline(if (projects.isEmpty()) 1f else 0.5f)
        }
    }

    override fun onDestroy() {
        permissionManager.unregisterAll()
        super.onDestroy()
    }

    private fun toast(message: Int) = Toast.makeText(this, message, Toast.LENGTH_LONG).show()

    /**
     * Animates guidePercent from its current value to percent; GuidelineAnimatorListener gets each
     * animated value. Returns early when already there, so repeated emissions with the same
     * emptiness start no new animation.
     */
    private fun moveGuideline(percent: Float) {
        val current = (binding.guideline.layoutParams as ConstraintLayout.LayoutParams).guidePercent
        if (current == percent) return
        val animator = ValueAnimator.ofFloat(current, percent)
        animator.addUpdateListener(GuidelineAnimatorListener(this))
        animator.start()
    }

    private fun createProject(uri: Uri, loadMode: VideoLoadMode) {
        // On lifecycleScope, if the activity is destroyed before the insert returns, the coroutine
        // is cancelled and the studio is not opened.
        lifecycleScope.launch {
            val projectId = withContext(Dispatchers.IO) { insertProject(uri) }
            openStudio(projectId, loadMode)
        }
    }

    /** Inserts the project, then writes its thumbnail into the project's folder, named by its id. */
    private suspend fun insertProject(uri: Uri): Long {
        // One timestamp serves as both created and updated time.
        val now = System.currentTimeMillis()
        val title = FileUtils.getFileName(this, uri)
        val size = FileUtils.getFileLength(this, uri)
        var duration = 0L
        var frame: Bitmap? = null
        val retriever = MediaMetadataRetriever()
        // Any RuntimeException while reading leaves duration 0 and frame null. finally releases
        // the retriever whatever happens.
        try {
            retriever.setDataSource(this, uri)
            // A missing or non-numeric duration also gives 0.
            duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L
            // May return null, and then no thumbnail is written.
            frame = retriever.getFrameAtTime(0)
        } catch (e: RuntimeException) {
            // Unreadable video: the project keeps no duration and shows the placeholder.
            Logger.FOREST.errorWithMessage(e, "Unable to read video $uri")
        } finally {
            retriever.release()
        }
        // Id 0 lets Room assign the key, since it is autoGenerate. thumbUri starts null because
        // the folder is named by the id, which exists only after the insert.
        val project = Project(0, title, now, now, null, uri.toString(), size, duration)
        // One transaction, so the list first sees the project with its thumbnail.
        return viewModel.database.withTransaction {
            // The value insert returns is used as the project id for the folder, the update and
            // the studio.
            val id = viewModel.repository.insert(project)
            if (frame != null) {
                // Example: id 7 gives projectsPath/7/thumb.jpg.
                val folder = ApplicationClass.projectsPath + "/" + id
                FileUtils.ensureDirectory(folder)
                val thumb = File(folder, "thumb.jpg")
                // JPEG at quality 90. use closes the stream even if compress throws. An exception
                // here makes withTransaction roll back, so the row is not kept either.
                FileOutputStream(thumb).use { frame.compress(Bitmap.CompressFormat.JPEG, 90, it) }
                // copy keeps every other field, so the same row is rewritten with its real id and
                // the thumbnail path.
                viewModel.repository.update(project.copy(id = id, thumbUri = thumb.path))
            }
            id
        }
    }

    /**
     * Projects opened from the list, like those from the first picker, use MANUAL; only the
     * secondary picker sends AUTO_DETECT.
     */
    private fun openStudio(projectId: Long, loadMode: VideoLoadMode) {
        val intent = Intent(this, StudioEditActivity::class.java)
        intent.putExtra(StudioEditActivity.EXTRA_PROJECT_ID, projectId)
        intent.putExtra(StudioEditActivity.EXTRA_LOAD_MODE, loadMode.name)
        startActivity(intent)
    }

    override fun onProjectClick(project: Project) {
        openStudio(project.id, VideoLoadMode.MANUAL)
    }

    override fun onEdit(projectId: Long) {
        // If the id is not in the adapter's current list, title is null and the dialog opens
        // without one.
        val title = projectAdapter.currentList.firstOrNull { it.id == projectId }?.title
        InputDialogFragment.newInstance(projectId, title).show(supportFragmentManager, "input_dialog")
    }

    override fun onRename(newTitle: String, projectId: Long) {
        lifecycleScope.launch { editedItemCoroutine(this@MainActivity, projectId, newTitle) }
    }

    override fun onDelete(projectId: Long) {
        lifecycleScope.launch {
            // The row is deleted before the folder. If deleteById throws, the coroutine ends and
            // the project's files stay on disk.
            viewModel.repository.deleteById(projectId)
            withContext(Dispatchers.IO) {
                // Bottom-up, so each folder is empty when its turn comes.
                FileTreeWalk(File(ApplicationClass.projectsPath, projectId.toString())).forEach { it.delete() }
            }
        }
    }

    /** The gallery's video picker; it takes no input. */
    class PickGalleryVideo : ActivityResultContract<Void?, Uri?>() {
        override fun createIntent(context: Context, input: Void?): Intent =
            Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI)

        /**
         * Any result other than RESULT_OK, such as backing out, gives null, which the launcher
         * callback ignores.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): Uri? =
            if (resultCode == RESULT_OK) intent?.data else null
    }
}
