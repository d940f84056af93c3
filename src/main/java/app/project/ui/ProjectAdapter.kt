/*
 * Lists projects in a RecyclerView and lets ListAdapter diff new lists through
 * ProjectDiffCallback. Each bind puts the project into the data-bound row and gives the menu
 * button a MultiCaseClickListener with case 2. It also sets a row click listener that passes the
 * project to clickListener.
 */
package app.project.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import app.binding.RecyclerViewProjectItemBinding
import app.studio.listeners.MultiCaseClickListener

import com.dalvetec.chamela.video_subtitles_maker.R
import com.dalvetec.chamela.video_subtitles_maker.database.entity.Project

class ProjectAdapter : ListAdapter<Project, RecyclerView.ViewHolder>(ProjectDiffCallback()) {

    /**
     * This is read when a row is bound, so rows bound before it is changed keep the earlier
     * listener.
     */
    var clickListener: OnProjectClickListener? = null

    interface OnProjectClickListener {
        fun onProjectClick(project: Project)
    }

    class ProjectViewHolder(val binding: RecyclerViewProjectItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        companion object
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding: RecyclerViewProjectItemBinding = DataBindingUtil.inflate(
            inflater, R.layout.recycler_view_project_item, parent, false,
            DataBindingUtil.getDefaultComponent()
        )
        return ProjectViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates ProjectViewHolder instances.
        val projectHolder = holder as ProjectViewHolder
        val project: Project = getItem(position)
        val clickListener = clickListener

        val binding = projectHolder.binding
        binding.menuButton.setOnClickListener(
            MultiCaseClickListener(2, projectHolder)
        )
        binding.project = project
        // Applies the binding at once, so a recycled row does not show the previous project for a
        // frame.
        binding.executePendingBindings()
        // The current clickListener goes in at bind time. A null listener makes row clicks do
        // nothing.
        projectHolder.itemView.setOnClickListener(
            ProjectClickListener(clickListener, projectHolder)
        )
    }
}
