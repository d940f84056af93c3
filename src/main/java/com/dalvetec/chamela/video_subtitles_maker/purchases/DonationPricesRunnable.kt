package com.dalvetec.chamela.video_subtitles_maker.purchases

import com.android.billingclient.api.SkuDetails

/**
 * Posted by app.billing.CallbackAdapter once the product query answers: each product's price goes
 * on the donation view that buys it.
 */
class DonationPricesRunnable(val activity: InAppPurchasesActivity, val products: List<*>) : Runnable {
    override fun run() {
        for (item in products) {
            val details = (item as SkuDetails).b
            // donationTea buys productIds[0] and donationSuper productIds[1] (ClickHandler, ClickDispatcher).
            when (details.optString("productId")) {
                activity.productIds[0] -> activity.binding.donationTea.setPrice(details.optString("price"))
                activity.productIds[1] -> activity.binding.donationSuper.setPrice(details.optString("price"))
            }
        }
    }
}
