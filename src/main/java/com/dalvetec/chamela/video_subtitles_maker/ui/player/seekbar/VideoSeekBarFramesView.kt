package com.dalvetec.chamela.video_subtitles_maker.ui.player.seekbar

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.ViewConfiguration
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.dynamicanimation.animation.FlingAnimation
import androidx.room.AnimatorStartRunnable
import app.seekbar.FlingEndListener
import app.seekbar.FlingUpdateListener
import app.seekbar.FramesContainerLayout
import app.seekbar.FramesHolder
import app.seekbar.PlaceholderImageView
import app.seekbar.SeekAnimationUpdateListener
import app.seekbar.SeekBarListener
import app.seekbar.SeekBarTouchListener
import com.dalvetec.chamela.video_subtitles_maker.ApplicationClass
import kotlin.jvm.internal.Ref
import status.StatusNames

/**
 * The seek bar: a strip of video frames that slides under a fixed line in the middle. The strip's
 * left edge at the line is position 0, its right edge endPosition. Dragging or flinging the strip
 * seeks (onPositionChanged with fromUser true); while playing, an animation slides it and reports
 * each step with fromUser false, then onCompleted at the end. A long press on the range view lets
 * the next drag move its ends (onRangeChanged).
 */
class VideoSeekBarFramesView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    var seekBarListener: SeekBarListener? = null

    /** Set while the video plays; once cleared, the playback animation stops on its next step. */
    var isPlaying = false
    var animator: ValueAnimator? = null

    /** The video's length in ms. */
    var endPosition = 0L

    val movableFrameLineContainer = FramesContainerLayout(context)
    var rangeView: RangeView? = null
    internal val gestureDetector = GestureDetector(context, RangePressListener())

    var flingAnimation: FlingAnimation? = null
    var velocity = 0f
    var velocityTracker: VelocityTracker? = null
    var touchDownRawX = 0f
    var touchDownX = 0f
    var dragDistanceX = 0f
    val velocityUnits = 1000
    val maxFlingVelocity = ViewConfiguration.get(context).scaledMaximumFlingVelocity.toFloat()
    val minFlingVelocity = ViewConfiguration.get(context).scaledMinimumFlingVelocity
    val flingFriction = 1f
    internal val flingUpdateListener = FlingUpdateListener(this)
    internal val flingEndListener = FlingEndListener(this)

    private val frameSize = ApplicationClass.defaultSizePx
    private val frameViews = ArrayList<ImageView>()
    private var loadedFrames = 0
    private val linePaint = Paint().apply {
        color = Color.RED
        strokeWidth = 2 * resources.displayMetrics.density
    }

    /** The strip's x at position 0. */
    val maxLineX: Float
        get() = width / 2f

    /** The strip's x at endPosition. */
    val minLineX: Float
        get() = maxLineX - frameViews.size * frameSize

    init {
        addView(movableFrameLineContainer, LayoutParams(0, LayoutParams.MATCH_PARENT))
        rangeView = RangeView(this).also {
            it.visibility = GONE
            movableFrameLineContainer.addView(it, LayoutParams(0, LayoutParams.MATCH_PARENT))
        }
        movableFrameLineContainer.setOnTouchListener(SeekBarTouchListener(this))
        setWillNotDraw(false)
    }

    /** The position under the line when the strip is at x, within 0..endPosition. */
    fun xToPosition(x: Float): Long = positionAt(x, maxLineX)

    private fun positionAt(x: Float, lineX: Float): Long {
        val span = (frameViews.size * frameSize).toFloat()
        if (span <= 0f) return 0L
        return ((lineX - x) / span * endPosition).toLong().coerceIn(0L, endPosition)
    }

    /** Strip pixels per ms of video. */
    internal val pixelsPerMs: Float
        get() = if (endPosition > 0) frameViews.size * frameSize / endPosition.toFloat() else 0f

    /** Moves the strip to x, kept between minLineX and maxLineX. */
    fun moveFrameLineTo(x: Float) {
        movableFrameLineContainer.x = x.coerceIn(minLineX, maxLineX)
        invalidate()
    }

    /** Moves the strip so positionMs is under the line, without telling the listener. */
    fun setPosition(positionMs: Long) {
        moveFrameLineTo(maxLineX - positionMs.coerceIn(0L, endPosition) * pixelsPerMs)
    }

    /**
     * EMPTY_FRAMES lays out that many placeholders, SINGLE_FRAME fills the next one, ALL_FRAMES
     * fills them all.
     */
    fun loadFrames(holder: FramesHolder) {
        when (holder.status) {
            StatusNames.EMPTY_FRAMES -> setFrameCount((holder.emptyFramesCount ?: 0L).toInt())
            StatusNames.SINGLE_FRAME -> if (loadedFrames < frameViews.size) {
                frameViews[loadedFrames++].setImageBitmap(holder.singleFrame)
            }
            StatusNames.ALL_FRAMES -> {
                val frames = holder.listFrames ?: return
                if (frames.size != frameViews.size) setFrameCount(frames.size)
                frames.forEachIndexed { i, frame -> frameViews[i].setImageBitmap(frame) }
                loadedFrames = frames.size
            }
        }
    }

    private fun setFrameCount(count: Int) {
        val position = xToPosition(movableFrameLineContainer.x)
        frameViews.forEach { movableFrameLineContainer.removeView(it) }
        frameViews.clear()
        loadedFrames = 0
        for (i in 0 until count) {
            val frame = PlaceholderImageView(context)
            frame.scaleType = ImageView.ScaleType.CENTER_CROP
            val params = LayoutParams(frameSize, LayoutParams.MATCH_PARENT)
            params.leftMargin = i * frameSize
            movableFrameLineContainer.addView(frame, i, params)
            frameViews.add(frame)
        }
        movableFrameLineContainer.layoutParams.width = count * frameSize
        movableFrameLineContainer.requestLayout()
        setPosition(position)
        rangeView?.place()
    }

    /** Slides the strip from where it is to the end over the time left, reporting each step. */
    fun startPlaybackAnimation() {
        stopPlaybackAnimation()
        isPlaying = true
        val startX = movableFrameLineContainer.x
        val remaining = endPosition - xToPosition(startX)
        if (remaining <= 0L) return
        val lastValue = Ref.FloatRef()
        lastValue.element = startX
        animator = ValueAnimator.ofFloat(startX, minLineX).apply {
            duration = remaining
            interpolator = LinearInterpolator()
            addUpdateListener(SeekAnimationUpdateListener(lastValue, this@VideoSeekBarFramesView, minLineX))
        }
        post(AnimatorStartRunnable(1, this))
    }

    fun stopPlaybackAnimation() {
        animator?.cancel()
        animator = null
    }

    /** Shows the range view over startMs..endMs. */
    fun showRange(startMs: Long, endMs: Long) {
        rangeView?.show(startMs, endMs)
    }

    fun hideRange() {
        rangeView?.let {
            it.longPressState = false
            it.visibility = GONE
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        setPosition(positionAt(movableFrameLineContainer.x, oldw / 2f))
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        canvas.drawLine(maxLineX, 0f, maxLineX, height.toFloat(), linePaint)
    }

    /** A long press on the visible range view readies it to be dragged. */
    private inner class RangePressListener : GestureDetector.SimpleOnGestureListener() {
        override fun onLongPress(e: MotionEvent) {
            val range = rangeView ?: return
            if (range.visibility == VISIBLE && e.x >= range.left && e.x <= range.right) {
                range.longPressState = true
            }
        }
    }
}
