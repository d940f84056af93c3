// Stand-in for a list adapter of unknown origin (an options list with an item click listener).
// Only an unreached branch of app.studio.listeners.ExportDialogClickListener names it.
package subtitles

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class OptionAdapter {
    abstract val itemClickListener: ItemClickListener?
    abstract val items: List<Any?>

    interface ItemClickListener {
        fun onItemClick(item: Any?)
    }

    abstract class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
