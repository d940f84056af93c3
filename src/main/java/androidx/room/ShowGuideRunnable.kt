/*
 * Builds an eight-step guided tour of the studio screen and shows it as one queue. Each step is a
 * ShowCaseProperties plus a GuideExtras wrapped in a GuideView. Every step uses a white
 * background, a red focus border, a centered title in MyTitleStyle and autoPosText; the steps
 * differ only in the focused view, the focus shape and the title string. The queue holds the steps
 * in this order: add button, the anchor row three times, the overlay twice, the SRT import button,
 * and the save button. When the queue completes, OverlayListClearer gets the activity and the
 * placeholder flag.
 */
package androidx.room

import android.graphics.Color
import android.view.Gravity
import android.view.View
import com.dalvetec.chamela.video_subtitles_maker.R
import com.dalvetec.chamela.video_subtitles_maker.ui.activity.StudioEditActivity
import app.shape.ShapeStyle as FocusShape
import guide.GuideQueue
import guide.GuideView
import guideconfig.GuideExtras
import kotlin.jvm.internal.Ref
import showcase.ShowCaseProperties
import showcase.TargetView as ViewTarget
import app.studio.listeners.OverlayListClearer

// Runs one of several posted actions, picked by type.
class ShowGuideRunnable(
    val target: Any,
    val anchor: Any,
    val type: Int,
    val isFakeItem: Any,
) : Runnable {

    /**
     * The when has only an else branch, so the value of type has no effect on what runs.
     */
    override fun run() {
        // Every type reads the three values as the activity, the anchor view and the flag that a
        // placeholder row was added for the guide.
        when (type) {
            else -> {
                // Builds and shows the step-by-step guide of the studio screen.
                val host: StudioEditActivity = target as StudioEditActivity
                // anchor must be a View, and it becomes the focus of the item, edit and delete
                // steps.
                val anchorView: View = anchor as View
                // The flag is only handed on to the completion listener.
                val fakeItemFlag: Ref.BooleanRef = isFakeItem as Ref.BooleanRef

                // Each step gets its own properties and extras object, so no GuideView shares
                // settings with another.
                val addItemProps = ShowCaseProperties()
                val addItemExtras = GuideExtras(0)
                addItemProps.backgroundColor = Color.WHITE
                // Button steps set no focus shape, so they keep the ShowCaseProperties default, and
                // only this one doubles the focus circle radius factor to 2.0.
                addItemProps.focusCircleRadiusFactor = 2.0
                addItemProps.focusedView = ViewTarget(host.addItemBtn)
                addItemProps.focusBorderColor = Color.RED
                addItemProps.autoPosText = true
                addItemProps.titleGravity = Gravity.CENTER
                addItemProps.titleStyle = R.style.MyTitleStyle
                addItemProps.title = host.getString(R.string.guide_add_case)
                // No step has its own listener; the only end callback is the queue's
                // completeListener.
                addItemExtras.listener = null
                val addItemStep = GuideView(host, addItemProps, addItemExtras)

                // The item, edit and delete steps all focus the same anchorView with a rounded
                // rectangle and differ only in title, so one row is explained three times in turn.
                val itemProps = ShowCaseProperties()
                val itemExtras = GuideExtras(0)
                itemProps.backgroundColor = Color.WHITE
                itemProps.focusShape = FocusShape.ROUNDED_RECTANGLE
                itemProps.focusedView = ViewTarget(anchorView)
                itemProps.focusBorderColor = Color.RED
                itemProps.autoPosText = true
                itemProps.titleGravity = Gravity.CENTER
                itemProps.titleStyle = R.style.MyTitleStyle
                itemProps.title = host.getString(R.string.guide_recycler_item)
                itemExtras.listener = null
                val itemStep = GuideView(host, itemProps, itemExtras)

                val editProps = ShowCaseProperties()
                val editExtras = GuideExtras(0)
                editProps.backgroundColor = Color.WHITE
                editProps.focusShape = FocusShape.ROUNDED_RECTANGLE
                editProps.focusedView = ViewTarget(anchorView)
                editProps.focusBorderColor = Color.RED
                editProps.autoPosText = true
                editProps.titleGravity = Gravity.CENTER
                editProps.titleStyle = R.style.MyTitleStyle
                editProps.title = host.getString(R.string.guide_recycler_item_edit)
                editExtras.listener = null
                val editStep = GuideView(host, editProps, editExtras)

                val deleteProps = ShowCaseProperties()
                val deleteExtras = GuideExtras(0)
                deleteProps.backgroundColor = Color.WHITE
                deleteProps.focusShape = FocusShape.ROUNDED_RECTANGLE
                deleteProps.focusBorderColor = Color.RED
                deleteProps.focusedView = ViewTarget(anchorView)
                deleteProps.autoPosText = true
                deleteProps.titleGravity = Gravity.CENTER
                deleteProps.titleStyle = R.style.MyTitleStyle
                deleteProps.title = host.getString(R.string.guide_recycler_delete)
                deleteExtras.listener = null
                val deleteStep = GuideView(host, deleteProps, deleteExtras)

                // The double-tap and resize steps both focus host.overlayView, so the video
                // overlay stays highlighted across two steps.
                val doubleTapProps = ShowCaseProperties()
                val doubleTapExtras = GuideExtras(0)
                doubleTapProps.backgroundColor = Color.WHITE
                doubleTapProps.focusShape = FocusShape.ROUNDED_RECTANGLE
                doubleTapProps.focusBorderColor = Color.RED
                doubleTapProps.focusedView = ViewTarget(host.overlayView)
                doubleTapProps.autoPosText = true
                doubleTapProps.titleGravity = Gravity.CENTER
                doubleTapProps.titleStyle = R.style.MyTitleStyle
                doubleTapProps.title = host.getString(R.string.guide_doubletap)
                doubleTapExtras.listener = null
                val doubleTapStep = GuideView(host, doubleTapProps, doubleTapExtras)

                val resizeProps = ShowCaseProperties()
                val resizeExtras = GuideExtras(0)
                resizeProps.backgroundColor = Color.WHITE
                resizeProps.focusShape = FocusShape.ROUNDED_RECTANGLE
                resizeProps.focusBorderColor = Color.RED
                resizeProps.focusedView = ViewTarget(host.overlayView)
                resizeProps.autoPosText = true
                resizeProps.titleGravity = Gravity.CENTER
                resizeProps.titleStyle = R.style.MyTitleStyle
                resizeProps.title = host.getString(R.string.guide_resize)
                resizeExtras.listener = null
                val resizeStep = GuideView(host, resizeProps, resizeExtras)

                // The last two steps move focus away from the overlay to two of the activity's
                // buttons, srtImportBtn and then saveBtn.
                val importProps = ShowCaseProperties()
                val importExtras = GuideExtras(0)
                importProps.backgroundColor = Color.WHITE
                importProps.focusedView = ViewTarget(host.srtImportBtn)
                importProps.focusBorderColor = Color.RED
                importProps.autoPosText = true
                importProps.titleGravity = Gravity.CENTER
                importProps.titleStyle = R.style.MyTitleStyle
                importProps.title = host.getString(R.string.import_srt)
                importExtras.listener = null
                val importStep = GuideView(host, importProps, importExtras)

                val saveProps = ShowCaseProperties()
                val saveExtras = GuideExtras(0)
                saveProps.backgroundColor = Color.WHITE
                saveProps.focusedView = ViewTarget(host.saveBtn)
                saveProps.focusBorderColor = Color.RED
                saveProps.autoPosText = true
                saveProps.titleGravity = Gravity.CENTER
                saveProps.titleStyle = R.style.MyTitleStyle
                saveProps.title = host.getString(R.string.guide_save)
                saveExtras.listener = null
                val saveStep = GuideView(host, saveProps, saveExtras)

                // A new queue is built on every run, so running this twice builds and shows a
                // second tour.
                val guideQueue = GuideQueue()

                // The completion listener gets the same flag and activity, and it is set before
                // show().
                guideQueue.completeListener = OverlayListClearer(fakeItemFlag, host)

                // Steps are appended in tour order, and reordering these adds reorders the tour.
                val steps = guideQueue.queue
                steps.add(addItemStep)
                steps.add(itemStep)
                steps.add(editStep)
                steps.add(deleteStep)
                steps.add(doubleTapStep)
                steps.add(resizeStep)
                steps.add(importStep)
                steps.add(saveStep)

                // show() comes after every add, so the queue holds all eight steps when it starts.
                guideQueue.show()
            }
        }
    }
}
