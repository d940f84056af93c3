/*
 * Immutable holder of a bitmap with its float size, bounding RectF and an integer position.
 */
package app.overlay.touch

import android.graphics.Bitmap
import android.graphics.RectF

data class OverlayControl(
    val bitmap: Bitmap,
    val width: Float,
    val height: Float,
    val rect: RectF,
    val position: Int = 2
)
