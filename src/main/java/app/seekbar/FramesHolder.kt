/*
 * Carries the result of a frame request: an int status code plus an optional frame time,
 * empty-frame count, single bitmap or list of bitmaps. Equality keeps the data-class default over
 * all five fields, while hashing and printing go through status helpers.
 */
package app.seekbar

import android.graphics.Bitmap
import enums.EnumHashes
import status.StatusNames

data class FramesHolder(
    val status: Int,
    val frameTime: Long? = null,
    val emptyFramesCount: Long? = null,
    val singleFrame: Bitmap? = null,
    val listFrames: ArrayList<Bitmap>? = null
) {
    // status is an int code, so its hash and its name come from the status helpers
    override fun hashCode(): Int {
        var result = EnumHashes.hashOf(status)
        // A null field adds 0 at its step.
        result = result * 31 + (frameTime?.hashCode() ?: 0)
        result = result * 31 + (emptyFramesCount?.hashCode() ?: 0)
        result = result * 31 + (singleFrame?.hashCode() ?: 0)
        result = result * 31 + (listFrames?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "FramesHolder(status=" + StatusNames.nameOf(status) + ", frameTime=" + frameTime +
                ", emptyFramesCount=" + emptyFramesCount + ", singleFrame=" + singleFrame +
                ", listFrames=" + listFrames + ")"
}
