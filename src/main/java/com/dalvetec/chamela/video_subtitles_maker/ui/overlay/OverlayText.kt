/*
 * A text overlay whose content is the child TextView with id overlay_content, looked up on first
 * access. The first read of badgeColor takes a color from the shared BadgeColorPool, and the
 * instance keeps that color. Each instance also owns a plain View in the timeline color, exposed
 * through timeline. renderBitmap draws the TextView into a new bitmap sized from the measured
 * size, the view's scale and the video ratio.
 */
package com.dalvetec.chamela.video_subtitles_maker.ui.overlay

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.system.BadgeColorPool
import com.dalvetec.chamela.video_subtitles_maker.R
import java.util.Collections

class OverlayText(context: Context, attrs: AttributeSet): OverlayObject(context, attrs) {
    private val backgroundPaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.black75)
    }

    private val timelineView = View(context).apply {
        val timelineColor = ContextCompat.getColor(context, R.color.timelineBackgroundColor)
        setBackgroundColor(timelineColor)
    }

    // Takes the next color from the pool, refilling and reshuffling it once empty
    private val badgeColorLazy = lazy {
        with(BadgeColorPool) {
            if(available.empty()) {
                while (!used.empty()) available.push(used.pop())
                Collections.shuffle(available)
            }
            // The taken color moves to used, so no color repeats until every available color has
            // been handed out.
            available.pop().also { used.push(it) }
        }
    }

    val badgeColor: Int by badgeColorLazy

    private val textViewLazy = lazy { findViewById<TextView>(R.id.overlay_content) }
    val textView: TextView? by textViewLazy

    /**
     * Needs the overlay_content TextView; without it, both accessors throw.
     */
    var text: String
        get() = textView!!.text.toString()
        set(value) {
            textView!!.text = value
        }

    override fun renderBitmap(videoRatioX: Float, videoRatioY: Float): Bitmap? {
        textView?.let {
            val w = measuredWidth
            val h = measuredHeight

            val sx = (scaleX * videoRatioX)
            val sy = (scaleY * videoRatioY)
            val sw = w * sx
            // Example: a measured width of 200, scaleX 1.5 and videoRatioX 2 give sx 3 and a
            // bitmap 600 pixels wide.
            val sh = h * sy

            if (sw < 1 || sh < 1) {
                return null
            }

            val bitmap = Bitmap.createBitmap(sw.toInt(), sh.toInt(), Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            canvas.apply {
                // Scales around the bitmap centre, then shifts so the TextView sits centered
                // before it draws itself onto the bitmap.
                scale(sx, sy, sw / 2f, sh / 2f)
                translate((sw - it.width) / 2f, (sh - it.height) / 2f)
                it.draw(canvas)
            }
            return bitmap
        } ?: return null
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
    }

    val timeline get() = timelineView
}
