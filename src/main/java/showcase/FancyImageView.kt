/*
 * Draws the showcase overlay. onDraw fills an offscreen layer with the background colour. When
 * focus is not empty, it then cuts the focus shape out with a CLEAR paint and strokes the same
 * shape with the border paint. Both passes go through drawFocus, so the hole and its outline
 * always share one shape.
 */
package showcase

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.view.View
import app.shape.ShapeStyle

/**
 * Paints a showcase background with a hole around the focused area, outlined in the focus border
 * colour.
 */
@SuppressLint("ViewConstructor")
class FancyImageView(context: Context, private val properties: ShowCaseProperties) : View(context) {

    /** The area left open, in this view's coordinates. */
    val focus = RectF()

    private val clearPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = properties.focusBorderColor
        strokeWidth = properties.focusBorderSize.toFloat()
    }

    override fun onDraw(canvas: Canvas) {
        // The separate layer makes CLEAR erase only the background drawn here, not the views
        // beneath. restoreToCount then composites the layer back.
        val layer = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        canvas.drawColor(properties.backgroundColor)
        if (!focus.isEmpty) {
            drawFocus(canvas, clearPaint)
            // The border goes on after the clear, so the clear does not erase its stroke.
            drawFocus(canvas, borderPaint)
        }
        canvas.restoreToCount(layer)
    }

    private fun drawFocus(canvas: Canvas, paint: Paint) {
        if (properties.focusShape == ShapeStyle.ROUNDED_RECTANGLE) {
            val radius = properties.roundRectRadius.toFloat()
            canvas.drawRoundRect(focus, radius, radius, paint)
        } else {
            // Any shape other than a rounded rectangle is a circle scaled from half the focus
            // diagonal. A 60 by 80 focus gives 50, so a factor of 1.2 makes the radius 60.
            val radius = Math.hypot(focus.width().toDouble(), focus.height().toDouble()) / 2 *
                properties.focusCircleRadiusFactor
            canvas.drawCircle(focus.centerX(), focus.centerY(), radius.toFloat(), paint)
        }
    }
}
