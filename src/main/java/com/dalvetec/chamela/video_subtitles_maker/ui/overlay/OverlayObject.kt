/*
 * Base class for timed overlay views drawn over a video. Each overlay has a random id and a start
 * and end time, and overlays sort by start time. Subclasses supply renderBitmap to draw themselves
 * at video scale. While inEdit is true, onDraw draws a gray border and a close icon and records
 * the icon's area in deleteBounds. attachTouchListener passes that same RectF to
 * OverlayTouchListener as the delete button, so hit testing uses the bounds from the latest
 * edit-mode draw.
 */
package com.dalvetec.chamela.video_subtitles_maker.ui.overlay

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.toBitmap
import app.overlay.gesture.OverlayButton
import app.overlay.gesture.OverlayTouchListener
import com.dalvetec.chamela.video_subtitles_maker.R
import java.util.UUID

abstract class OverlayObject(context: Context, attrs: AttributeSet): FrameLayout(context, attrs), Comparable<OverlayObject> {
    val uuid: UUID = UUID.randomUUID()

    var startTime: Long = 0
    var endTime: Long = 0

    override fun compareTo(other: OverlayObject): Int {
        return (startTime - other.startTime).toInt()
    }

    /**
     * The setter asks for a redraw, so the border and icon appear or disappear as soon as edit
     * mode changes.
     */
    var inEdit: Boolean = false
        set(value) {
            field = value
            invalidate()
        }

    val paint = Paint().apply {
        color = Color.LTGRAY
        style = Paint.Style.STROKE
        isAntiAlias = true
        strokeWidth = 4f
    }

    private lateinit var deleteBtn: Bitmap

    /**
     * Stays empty until the first edit-mode draw. It is changed in place and never replaced, so
     * the touch listener's reference stays current.
     */
    val deleteBounds = RectF()
    private var deleteOffsetX: Int
    private var deleteOffsetY: Int

    abstract fun renderBitmap(videoRatioX: Float, videoRatioY: Float): Bitmap?

    fun attachTouchListener(videoRect: Rect, showCaseListener: OverlayTouchListener.ShowCaseListener) {
        setOnTouchListener(
            OverlayTouchListener(
                videoRect,
                mapOf(OverlayButton.DELETE_BTN to deleteBounds),
            ).apply {
                listener=showCaseListener
            }
        )
    }

    init {
        // A FrameLayout skips onDraw by default, and without this call the border and icon would
        // never be drawn.
        setWillNotDraw(false)
        // Set delete button
        AppCompatResources.getDrawable(context, R.drawable.close_icon)!!.toBitmap().apply {
            deleteBtn = this
            // Each offset is half the icon's size, so the icon draws at half scale; a 48x48
            // drawable gives offsets of 24.
            deleteOffsetX = (this.width * 0.5f).toInt()
            deleteOffsetY = (this.height * 0.5f).toInt()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if(inEdit) {
            // Draw border around the view
            canvas.drawRect(
                0f + deleteOffsetX / 2f,
                0f + deleteOffsetY / 2f,
                width - deleteOffsetY / 2f,
                height - deleteOffsetY / 2f,
                paint
            )
            // Set the delete button
            val left = (width - deleteOffsetX)
            val top = 0
            // For a view 200 wide with an offset of 24, the bounds become (176, 0, 200, 24), flush
            // with the top-right corner.
            deleteBounds.set(
                left.toFloat(),
                top.toFloat(),
                width.toFloat(),
                deleteOffsetY.toFloat()
            )
            canvas.drawBitmap(
                deleteBtn,
                null,
                deleteBounds,
                null
            )
        }
    }
}
