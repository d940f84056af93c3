/*
 * Lets ListAdapter diff project lists. Rows are matched by id, and a matched row counts as changed
 * when its created or updated time, title, video duration or file size differs.
 */
package app.project.ui

import androidx.recyclerview.widget.DiffUtil

import com.dalvetec.chamela.video_subtitles_maker.database.entity.Project

class ProjectDiffCallback : DiffUtil.ItemCallback<Project>() {
    override fun areItemsTheSame(
        oldItem: Project, newItem: Project
    ): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(
        oldItem: Project, newItem: Project
    ): Boolean {
        return oldItem.createdAt == newItem.createdAt &&
                oldItem.updatedAt == newItem.updatedAt &&
                oldItem.title == newItem.title &&
                oldItem.videoDuration == newItem.videoDuration &&
                oldItem.videoFileSizeBytes == newItem.videoFileSizeBytes
    }
}
