/*
 * Immutable timed text entry that sorts by its start time.
 */
package app.overlay.touch

import java.util.UUID

data class OverlayDataMapper(
    val startTime: Long,
    val endTime: Long,
    val uuid: UUID,
    val text: String,
    val isSelected: Boolean,
    val badgeColor: Int
) : Comparable<OverlayDataMapper> {
    override fun compareTo(other: OverlayDataMapper): Int {
        // Uses the difference of start times, so 500 against 200 gives 300 and this entry sorts
        // after the other.
        return (startTime - other.startTime).toInt()
    }
}
