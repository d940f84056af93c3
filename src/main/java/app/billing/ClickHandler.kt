/*
 * Sends a view click to one of four owners chosen by kind, casting target to the type that kind
 * expects. Kinds 0 and 1 mirror ClickDispatcher but use product index 0 and the secondary picker.
 */
package app.billing

import android.view.View
import app.dialog.ProcessingDialogFragment
import app.studio.listeners.LaunchSecondaryPickerAction
import com.dalvetec.chamela.video_subtitles_maker.purchases.InAppPurchasesActivity
import com.dalvetec.chamela.video_subtitles_maker.ui.activity.MainActivity
import com.dalvetec.chamela.video_subtitles_maker.ui.player.VideoControlsView

class ClickHandler(val kind: Int, val target: Any) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        val owner: Any = this.target
        when (this.kind) {
            0 -> {
                val activity: InAppPurchasesActivity = owner as InAppPurchasesActivity
                // Uses the first product id, so productIds must not be empty.
                activity.queryInAppProduct(activity.productIds[0])
            }
            1 -> {
                val activity: MainActivity = owner as MainActivity
                activity.permissionManager
                    .launch(activity.secondaryPickerPermissions, LaunchSecondaryPickerAction(activity))
            }
            2 -> {
                val controlsView: VideoControlsView = owner as VideoControlsView
                controlsView.onControlClicked()
            }
            else -> {
                val fragment: ProcessingDialogFragment = owner as ProcessingDialogFragment
                // After notifying the listener, the dialog returns to its working state: default
                // message, progress shown, retry hidden. Null views are skipped, and INVISIBLE
                // keeps the retry view's space in the layout.
                fragment.listener?.onRetry()
                fragment.messageView?.text = fragment.defaultMessage
                fragment.progressView?.visibility = View.VISIBLE
                fragment.retryView?.visibility = View.INVISIBLE
            }
        }
    }

}
