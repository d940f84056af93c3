/*
 * Puts a full-window overlay on the activity with the highlight image underneath and the title on
 * top, and keeps both in step with the focused view on every layout pass. show() attaches the
 * overlay to the decor view. onLayout then turns the focused view's window bounds into this view's
 * own coordinates, hands that rectangle to the background and fits the title into a free band.
 * hide() detaches the overlay, then tells the extras listener and after that the queue listener,
 * so a GuideQueue shows its next step only once this one is gone.
 */
package guide

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import guideconfig.GuideExtras
import showcase.FancyImageView
import showcase.ShowCaseProperties

/**
 * One step of a guided tour: covers the activity, leaves the focused view open and shows the title
 * beside it. A touch closes it (when closeOnTouch) and tells the extras' listener and the queue.
 */
@SuppressLint("ViewConstructor")
class GuideView(
    private val activity: Activity,
    val properties: ShowCaseProperties,
    private val extras: GuideExtras
) : FrameLayout(activity) {

    private val background = FancyImageView(activity, properties)
    val titleView = TextView(activity)

    init {
        // The background is added first, so the title, added later, draws above it.
        addView(background, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // A titleStyle of 0 and a titleGravity of -1 leave the TextView's defaults in place.
        if (properties.titleStyle != 0) TextViewCompat.setTextAppearance(titleView, properties.titleStyle)
        if (properties.titleGravity != -1) titleView.gravity = properties.titleGravity
        titleView.text = properties.title
        addView(titleView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        // A clickable overlay takes taps anywhere, so the views beneath get none, even when
        // closeOnTouch is false.
        isClickable = true
        setOnClickListener { if (properties.closeOnTouch) hide() }
    }

    fun show() {
        (activity.window.decorView as ViewGroup).addView(
            this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
    }

    fun hide() {
        (parent as? ViewGroup)?.removeView(this)
        extras.listener?.onDismiss()
        properties.queueListener?.onNext()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // When no focused view is set, the focus is an empty Rect and the title gets the whole
        // height.
        val focus = properties.focusedView?.boundsInWindow() ?: Rect()
        val origin = IntArray(2)
        getLocationInWindow(origin)
        // Window coordinates become local ones; with the overlay at window y 60 and a focus top at
        // 300, the local top is 240.
        focus.offset(-origin[0], -origin[1])
        background.focus.set(focus)
        // With autoPosText the title goes in the larger free band above or below the focus.
        val h = bottom - top
        val (bandTop, bandBottom) = when {
            !properties.autoPosText || focus.isEmpty -> 0 to h
            // For h = 1000 and a focus from 600 to 800, the centre is 700, which is more than 500,
            // so the band is 0..600; the clamps keep the band inside the view.
            focus.centerY() > h / 2 -> 0 to focus.top.coerceAtLeast(0)
            else -> focus.bottom.coerceAtMost(h) to h
        }
        // EXACTLY makes the title fill the band, and its gravity places the text inside it.
        titleView.measure(
            MeasureSpec.makeMeasureSpec(right - left, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(bandBottom - bandTop, MeasureSpec.EXACTLY)
        )
        titleView.layout(0, bandTop, right - left, bandBottom)
        background.invalidate()
    }
}
