/*
 * Binds overlay items to data-binding rows and paints selected rows with the theme highlight color
 * and other rows with the surface color. Each bind attaches a long-click listener that carries
 * that item, and sets the shared selection as the touch listener. When the selection's active id
 * matches the bound item's uuid, the newly bound view becomes the active view and the stored range
 * is applied again, so a selection is restored after its row is recycled.
 */
package app.overlay

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.BoundItemBinding
import app.overlay.touch.OverlayDataMapper
import com.dalvetec.chamela.video_subtitles_maker.R
import logging.Logger

class OverlayAdapter : ListAdapter<OverlayDataMapper, OverlayAdapter.OverlayViewHolder>(OverlayDiffCallback()) {

    /**
     * When this is null, rows get no touch listener and no selection is restored on bind.
     */
    var selection: OverlaySelection? = null

    override fun onBindViewHolder(holder: OverlayViewHolder, position: Int) {
        val item = getItem(position)
        holder.run {
            // Both branches set a color because a recycled row keeps the background from its
            // previous item.
            if (item.isSelected) {
                itemView.setBackgroundColor(highlightColor)
            } else {
                itemView.setBackgroundColor(surfaceColor)
            }
            binding.apply {
                itemContent.setOnLongClickListener(OverlayLongClickListener(this@OverlayAdapter, item))
                itemContent.setOnTouchListener(selection)
                setItem(item)
                // Applies the bound values now rather than on the next frame, so the view is
                // current before the selection is reapplied to it.
                executePendingBindings()
                selection?.let{
                    if(it.activeId == item.uuid) {
                        Logger.FOREST.debug("applySelection")
                        it.activeView = itemContent
                        it.select(
                            it.selectedStart,
                            it.selectedEnd
                        )
                    }
                }
            }
        }
    }



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OverlayViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding : BoundItemBinding = DataBindingUtil.inflate(
            inflater, R.layout.recycler_view_overlay_item, parent, false)

        return OverlayViewHolder(binding)
    }

    inner class OverlayViewHolder(val binding: BoundItemBinding) : RecyclerView.ViewHolder(binding.root){

        /**
         * Resolved from the theme once per view holder on first use, then cached for later binds.
         */
        val highlightColor : Int by lazy {
            val ctx = itemView.context
            // Resolve the theme attribute to get the resource ID of the color
            val typedValue = TypedValue()
            ctx.theme.resolveAttribute(androidx.appcompat.R.attr.colorControlHighlight, typedValue, true)

            // Use the resource ID to get the color from resources
            ContextCompat.getColor(ctx, typedValue.resourceId)
        }

        val surfaceColor : Int by lazy {
            val ctx = itemView.context
            val typedValue = TypedValue()
            ctx.theme.resolveAttribute(R.attr.colorSurface, typedValue, true)

            ContextCompat.getColor(ctx, typedValue.resourceId)
        }
    }
}
