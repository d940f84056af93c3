/*
 * Forwards a row click to the adapter's listener with the project bound to that row, and ignores
 * clicks when no listener is set.
 */
package app.project.ui

import android.view.View

class ProjectClickListener(
    val listener: ProjectAdapter.OnProjectClickListener?,
    val holder: ProjectAdapter.ProjectViewHolder
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (listener != null) {
            listener.onProjectClick(holder.binding.project!!)
        }
    }
}
