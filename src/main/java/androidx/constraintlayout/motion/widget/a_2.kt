package androidx.constraintlayout.motion.widget

import com.android.billingclient.api.SkuDetails
import com.dalvetec.chamela.video_subtitles_maker.purchases.InAppPurchasesActivity

/**
 * The app's lambda that app.billing.CallbackAdapter posts once the product query answers (kind 3,
 * the only kind constructed): each product's price goes on the donation view that buys it.
 */
class a_2(val kind: Int, val target: Any, val extra: Any) : Runnable {
    override fun run() {
        val activity = target as InAppPurchasesActivity
        for (item in extra as List<*>) {
            val details = (item as SkuDetails).b
            // donationTea buys productIds[0] and donationSuper productIds[1] (ClickHandler, ClickDispatcher).
            when (details.optString("productId")) {
                activity.productIds[0] -> activity.binding.donationTea.setPrice(details.optString("price"))
                activity.productIds[1] -> activity.binding.donationSuper.setPrice(details.optString("price"))
            }
        }
    }
}
