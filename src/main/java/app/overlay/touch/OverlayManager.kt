/*
 * Keeps text overlays over a weakly held container view: builds them with TextOverlayFactory,
 * positions them by AppPreferences.appTextPosition and removes them with a fade-and-shrink
 * animation. setSelected clears the old selection's inEdit before marking the new one, and
 * previous takes a selected overlay that gets deleted. Changes go to the optional Listener
 * together with the live overlays list. Container access in addToContainer, createTextOverlay and
 * the removal animation uses !!, so the container must not yet be collected.
 */
package app.overlay.touch

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Rect
import android.os.AsyncTask
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.system.AppPreferences
import com.dalvetec.chamela.video_subtitles_maker.model.OverlayTextSaveLightModel
import com.dalvetec.chamela.video_subtitles_maker.ui.overlay.OverlayObject
import com.dalvetec.chamela.video_subtitles_maker.ui.overlay.OverlayText
import java.lang.ref.WeakReference
import logging.Logger

class OverlayManager(
    context: Context,
    var container: WeakReference<ViewGroup>
) {

    private val viewFactory = TextOverlayFactory(context)
    /**
     * Every Listener callback receives this same list, not a copy; removeOverlay takes entries out
     * and resetVisibility walks them all.
     */
    val overlays = ArrayList<OverlayObject>()
    /**
     * Matches a single comma, period, question mark, exclamation mark, hyphen, equals sign, plus
     * sign or colon.
     */
    val delimiterPattern = "[,.?!\\-=+:]".toRegex()

    interface Listener {
        fun onOverlaySelected(
            overlay: OverlayObject?,
            overlays: ArrayList<OverlayObject>,
            seekToStart: Boolean
        )

        fun onOverlaysAdded(overlays: ArrayList<OverlayObject>)
        fun onOverlaysUpdated(overlays: ArrayList<OverlayObject>)
        fun onOverlayRemoved(
            index: Int,
            overlay: OverlayObject,
            overlays: ArrayList<OverlayObject>
        )

        fun onOverlaysReset(overlays: ArrayList<OverlayObject>)
        fun onOverlayAdded(overlay: OverlayObject?, overlays: ArrayList<OverlayObject>)
        fun onOverlayChanged(overlay: OverlayObject)
    }

    var selected: OverlayObject? = null
    /**
     * Set only when the selected overlay is removed, holding it with inEdit turned off.
     */
    var previous: OverlayObject? = null
    var listener: Listener? = null

    /**
     * Nothing is scheduled if the container is already collected; otherwise OverlayDecoder is
     * started from the container's message queue and runs on the AsyncTask thread pool.
     */
    fun loadOverlays(decoded: List<OverlayTextSaveLightModel>) {
        Logger.FOREST.debug("addAllFromDisk $decoded")
        val view = container.get()
        view?.post {
            OverlayDecoder(
                decoded,
                this@OverlayManager
            ).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        }
    }

    fun addToContainer(overlay: OverlayObject) {
        val root = container.get()!!
        val layout = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        // Any other value, such as "3", gives bottom center; for example "4" gives top-start.
        layout.gravity = when (AppPreferences.appTextPosition) {
            "1" -> Gravity.TOP or Gravity.CENTER_HORIZONTAL
            "2" -> Gravity.CENTER
            "4" -> Gravity.START or Gravity.TOP
            "5" -> Gravity.END or Gravity.TOP
            "6" -> Gravity.START or Gravity.BOTTOM
            "7" -> Gravity.END or Gravity.BOTTOM
            else -> Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        }
        root.addView(overlay, layout)
    }

    /**
     * The returned view is not yet in the container or in overlays. Its touch listener gets the
     * container's left, top, right and bottom as its bounds.
     */
    fun createTextOverlay(content: String, start: Long, end: Long): OverlayText {
        val overlayView = viewFactory.inflateTextOverlay() as OverlayText
        overlayView.startTime = start
        overlayView.endTime = end
        overlayView.textView!!.text = content
        val rect = container.get()!!.run { Rect(left, top, right, bottom) }
        overlayView.attachTouchListener(
            rect,
            OverlayTextTapListener(this, overlayView)
        )
        return overlayView
    }

    /**
     * Only overlays with startTime exactly 0 stay visible, e.g. 0 → VISIBLE, 1500 → INVISIBLE; the
     * selection is then dropped and the result reported through onOverlaysAdded.
     */
    fun resetVisibility() {
        overlays.forEach {
            if (it.startTime == 0L) {
                it.visibility = View.VISIBLE
            } else {
                it.visibility = View.INVISIBLE
            }
        }
        selected?.inEdit = false
        selected = null
        listener?.onOverlaysAdded(overlays)
    }

    fun removeOverlay(overlayView: OverlayObject) {
        // Read before removal so the listener gets the old position; it is -1 for an overlay not
        // in the list, which remove then ignores.
        val overlayIndex = overlays.indexOf(overlayView)
        overlays.remove(overlayView)
        listener?.onOverlayRemoved(
            overlayIndex,
            overlayView,
            overlays
        )
        val scaleSize = 0f
        // These start values are restored after the view leaves the container, so a re-added view
        // does not stay shrunk and transparent.
        val startValues: MutableMap<String, Float?> = HashMap()
        startValues["scaleX"] = overlayView.scaleX
        startValues["scaleY"] = overlayView.scaleY
        startValues["alpha"] = overlayView.alpha
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(
            ObjectAnimator.ofFloat(overlayView, "alpha", overlayView.alpha, 0f),
            ObjectAnimator.ofFloat(
                overlayView,
                "scaleX",
                overlayView.scaleX, scaleSize
            ),
            ObjectAnimator.ofFloat(
                overlayView,
                "scaleY",
                overlayView.scaleY, scaleSize
            )
        )
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                container.get()!!.removeView(overlayView)
                // selected keeps pointing at this overlay while the animation runs and is cleared
                // only here.
                if (overlayView == selected) {
                    previous = selected
                    previous?.inEdit = false
                    selected = null
                }
                overlayView.alpha = startValues["alpha"]!!
                overlayView.scaleX = startValues["scaleX"]!!
                overlayView.scaleY = startValues["scaleY"]!!
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        animatorSet.start()
    }

    /**
     * Choosing the overlay that is already selected and in edit does nothing; any Exception
     * inside, including from the listener, is swallowed.
     */
    fun selectOverlay(overlay: OverlayObject, seekToStart: Boolean) {
        try {
            if (overlay == selected && selected!!.inEdit) {
                return
            }
            setSelected(overlay)
            selected!!.bringToFront()
            listener?.onOverlaySelected(
                overlay,
                overlays, seekToStart
            )
        } catch (e: Exception) {
        }
    }

    /**
     * Renamed for the JVM because this signature would clash with the generated setter of the
     * selected property.
     */
    @JvmName("setSelectedInEdit")
    fun setSelected(overlay: OverlayObject) {
        selected?.inEdit = false
        selected = overlay
        overlay.inEdit = true
    }

}
