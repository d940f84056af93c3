/*
 * Shows one project's thumbnail, title, video duration, readable file size and last-update time in
 * a list row. The constructor locates ten view slots with mapBindings, then init clears their tags
 * and calls invalidateAll. setProject, or setVariable with id 2, sets the dirty bit and requests a
 * rebind. executeBindings swaps out the dirty flags under the lock, derives the strings from the
 * project, and then writes them and the thumbnail to the views. A null project still produces text
 * from zero values and shows the placeholder image.
 */
package app.binding

import android.graphics.BitmapFactory
import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import app.system.AppPreferences
import com.dalvetec.chamela.video_subtitles_maker.R
import com.dalvetec.chamela.video_subtitles_maker.database.entity.Project
import com.google.android.material.imageview.ShapeableImageView
import logging.Logger
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

class ProjectItemBinding private constructor(
    bindingComponent: DataBindingComponent?,
    rootView: View,
    bindings: Array<Any>
) : RecyclerViewProjectItemBinding(
    bindingComponent, rootView,
    bindings[7] as Button,
    bindings[5] as TextView,
    bindings[2] as TextView,
    bindings[4] as TextView,
    bindings[3] as TextView,
    bindings[1] as ShapeableImageView
) {
    /**
     * init's invalidateAll() replaces this start value with the full-rebind bit before any pass.
     */
    var mDirtyFlags: Long = -1

    /**
     * There are ten slots: 0 is the root, 1 to 5 and 7 are the views handed to the superclass, and
     * 6 to 9 come from sViewsWithIds.
     */
    constructor(
        rootView: View,
        bindingComponent: DataBindingComponent?
    ) : this(
        bindingComponent, rootView,
        ViewDataBinding.mapBindings(
            bindingComponent, rootView,
            10, sIncludes, sViewsWithIds
        )
    )

    init {
        (bindings[0] as ConstraintLayout).setTag(null)
        mboundView1.setTag(null)
        mboundView2.setTag(null)
        mboundView3.setTag(null)
        msubtitleNumberText.setTag(null)
        mthumbnail.setTag(null)
        setRootTag(rootView)
        invalidateAll()
    }

    override fun setProject(project: Project?) {
        mProject = project
        synchronized(this) {
            // Sets the project-changed bit without dropping a pending full-rebind bit 0x2.
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        notifyPropertyChanged(2)
        super.requestRebind()
    }

    override fun executeBindings() {
        var projectVideoDuration = 0L
        var projectTitle: String? = null
        var formattedVideoSize: String? = null
        var projectUpdatedAt = 0L
        var formattedTime: String? = null
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val project = mProject
        var projectVideoSize = 0L
        var projectVideoDurationString: String? = null
        if ((dirtyFlags and 0x3L) != 0L) {
            // With a null project these stay at zero and null, so the row shows a zero duration,
            // "0.00 B" and the time for epoch zero.
            if (project != null) {
                projectVideoDuration = project.videoDuration
                projectVideoSize = project.videoFileSizeBytes
                projectUpdatedAt = project.updatedAt
                projectTitle = project.title
            }
            projectVideoDurationString = AppPreferences.formatDuration(
                projectVideoDuration
            )
            // Sizes under 1024 bytes print as plain bytes; for example, 512 gives "512.00 B".
            formattedVideoSize = if (projectVideoSize < 1024L) {
                String.format("%.2f B", projectVideoSize.toDouble())
            } else {
                // Power of 1024 of the size: 1 for KB, 2 for MB and so on
                val exponent = (63 - projectVideoSize.countLeadingZeroBits()) / 10
                // The exponent is the index of the highest set bit divided by ten. For 1536 bytes
                // the top bit is bit 10, so the exponent is 1, 1536 / 1024 = 1.5, and the letter
                // at index 1 gives "1.5 KB".
                String.format(
                    "%.1f %sB",
                    projectVideoSize.toDouble() / (1L shl (exponent * 10)),
                    " KMGTPE"[exponent]
                )
            }
            // updatedAt is read as milliseconds since the epoch and formatted in the default time
            // zone and locale.
            formattedTime = SimpleDateFormat("dd-MM-yyyy HH:mm").format(Date(projectUpdatedAt))
        }
        if ((dirtyFlags and 0x3L) != 0L) {
            TextViewBindingAdapter.setText(mboundView1, projectVideoDurationString)
            TextViewBindingAdapter.setText(mboundView2, projectTitle)
            TextViewBindingAdapter.setText(mboundView3, formattedVideoSize)
            TextViewBindingAdapter.setText(msubtitleNumberText, formattedTime)
            // A null project or thumbUri yields an empty path, which never exists as a file, so it
            // also takes the placeholder branch.
            val thumbUri = project?.thumbUri ?: ""
            if (File(thumbUri).exists()) {
                mthumbnail.setImageBitmap(BitmapFactory.decodeFile(thumbUri))
            } else {
                mthumbnail.setImageDrawable(
                    ContextCompat.getDrawable(mthumbnail.context, R.drawable.image_placeholder)
                )
                Logger.FOREST.log("Trying to load not existing thumb")
            }
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Bit 0x2 alone marks a full rebind; it lies within the 0x3 mask, so the next pass
            // rewrites every view.
            mDirtyFlags = 0x2
        }
        requestRebind()
    }

    /**
     * Returns true from any setProject or invalidateAll call until executeBindings zeroes the
     * flags.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    override fun onFieldChange(
        localFieldId: Int,
        `object`: Any?,
        fieldId: Int
    ): Boolean {
        return false
    }

    /**
     * Only variable id 2, the same id passed to notifyPropertyChanged in setProject, is handled;
     * any other id returns false.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        if (2 == variableId) {
            setProject(variable as Project?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    companion object {
        private val sIncludes: ViewDataBinding.IncludedLayouts? = null
        val sViewsWithIds: SparseIntArray?

        init {
            sViewsWithIds = SparseIntArray()
            sViewsWithIds.put(R.id.guideline_thumb_right, 6)
            sViewsWithIds.put(R.id.more_button, 7)
            sViewsWithIds.put(R.id.description, 8)
            sViewsWithIds.put(R.id.barrier2, 9)
        }
    }
}
