/*
 * Routes a view click to a target whose type must match the kind fixed at construction. A wrong
 * pairing throws ClassCastException when clicked.
 */
package app.billing

import android.view.KeyEvent
import android.view.View
import app.studio.listeners.LaunchVideoPickerAction
import com.dalvetec.chamela.video_subtitles_maker.purchases.InAppPurchasesActivity
import com.dalvetec.chamela.video_subtitles_maker.ui.activity.MainActivity

/**
 * kind 0 queries the second product, 1 launches the video picker, and any other kind does nothing.
 */
class ClickDispatcher(val target: KeyEvent.Callback, val kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        val owner: KeyEvent.Callback = this.target
        when (this.kind) {
            0 -> {
                val activity: InAppPurchasesActivity = owner as InAppPurchasesActivity
                // productIds needs at least two entries, or this index throws.
                activity.queryInAppProduct(activity.productIds[1])
            }
            1 -> {
                val activity: MainActivity = owner as MainActivity
                // launch receives the activity's video picker permissions and a
                // LaunchVideoPickerAction built on that same activity.
                activity.permissionManager
                    .launch(activity.videoPickerPermissions, LaunchVideoPickerAction(activity))
            }
        }
    }
}
