package app.handlers

import android.view.View
import com.dalvetec.chamela.video_subtitles_maker.purchases.InAppPurchasesActivity

/**
 * The donation screen's back button (kind 1, the only kind constructed): closes the screen.
 */
class ClickRouter(val kind: Int, val target: Any) : View.OnClickListener {
    override fun onClick(view: View?) {
        (target as InAppPurchasesActivity).finish()
    }
}
