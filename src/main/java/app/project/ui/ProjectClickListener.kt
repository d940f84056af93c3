package app.project.ui

import android.view.View

import com.dalvetec.chamela.video_subtitles_maker.database.entity.Project

class ProjectClickListener(
    val listener: ProjectAdapter.OnProjectClickListener?,
    val holder: ProjectAdapter.ProjectViewHolder
) : View.OnClickListener {
    override fun onClick(v: View) {
        val listener = listener
        // With no listener, clicks are ignored.
        if (listener != null) {
            // Read at click time, so a recycled holder reports the project it currently shows.
            val data: Project = holder.binding.project!!
            listener.onProjectClick(data)
        }
    }
}
