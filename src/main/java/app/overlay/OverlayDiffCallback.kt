/*
 * Items match by uuid, and matched items count as unchanged only when text, start time, end time
 * and the selection flag are also equal. Toggling isSelected therefore causes a rebind that
 * repaints the row background.
 */
package app.overlay

import androidx.recyclerview.widget.DiffUtil
import app.overlay.touch.OverlayDataMapper

class OverlayDiffCallback : DiffUtil.ItemCallback<OverlayDataMapper>() {
    override fun areItemsTheSame(oldItem: OverlayDataMapper, newItem: OverlayDataMapper): Boolean =
        oldItem.uuid == newItem.uuid

    override fun areContentsTheSame(
        oldItem: OverlayDataMapper,
        newItem: OverlayDataMapper
    ): Boolean =
        oldItem.uuid == newItem.uuid &&
            oldItem.text == newItem.text &&
            oldItem.startTime == newItem.startTime &&
            oldItem.endTime == newItem.endTime &&
            oldItem.isSelected == newItem.isSelected
}
