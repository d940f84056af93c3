/*
 * Drives the donation screen under Robolectric and plays the store's replies by calling
 * onPurchasesUpdated directly. open() waits until both product prices appear in the buy views.
 * buy() clicks a view and waits for the toast that the purchase outcome shows. The tests share two
 * kinds of state: the IS_UNLOCKED flag in default preferences, which a paid or already-owned
 * purchase sets, and the started-activity queue, which records the restart through SplashActivity.
 * Each test opens its own activity first, because both buy() and the direct updates need a screen
 * whose prices have loaded.
 */
package com.dalvetec.chamela.video_subtitles_maker.purchases

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.preference.PreferenceManager
import billing.BillingConnection
import billing.BillingResponse
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.Purchase
import com.dalvetec.chamela.video_subtitles_maker.ApplicationClass
import com.dalvetec.chamela.video_subtitles_maker.R
import com.dalvetec.chamela.video_subtitles_maker.ui.activity.MainActivity
import com.dalvetec.chamela.video_subtitles_maker.ui.activity.SplashActivity
import com.google.android.gms.ads.interstitial.InterstitialAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DonationTest {
    /**
     * The application whose default preferences hold the unlock flag that unlocked() reads.
     */
    private val app = RuntimeEnvironment.getApplication()

    /** Runs the main looper, while the billing thread works, until [done] holds. */
    private fun await(done: () -> Boolean) {
        // Makes at most 300 attempts, each idling the main looper so posted callbacks run and then
        // checking the condition. It sleeps 10 ms between misses, so the billing thread gets about
        // 3 seconds of wall time. A condition that is already true returns after a single idle.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        // Reached only when all 300 checks came out false.
        fail("condition not reached")
    }

    /**
     * Defaults to false, so a run that never wrote the flag counts as locked.
     */
    private fun unlocked() = PreferenceManager.getDefaultSharedPreferences(app).getBoolean("IS_UNLOCKED", false)

    /**
     * Null after ShadowToast.reset() until a new toast is shown.
     */
    private fun toast(): String? = ShadowToast.getTextOfLatestToast()

    private fun open(): InAppPurchasesActivity {
        val activity = Robolectric.buildActivity(InAppPurchasesActivity::class.java).setup().get()
        // Both products' prices take the titles of the views that buy them.
        await {
            activity.findViewById<InAppPurchasesView>(R.id.donation_tea).titleView.text == "$0.99" &&
                activity.findViewById<InAppPurchasesView>(R.id.donation_super).titleView.text == "$4.99"
        }
        return activity
    }

    private fun buy(activity: InAppPurchasesActivity, viewId: Int): String? {
        // Clearing the toasts first makes the wait below stop on the toast this click causes, not
        // on one left over from an earlier purchase.
        ShadowToast.reset()
        activity.findViewById<View>(viewId).performClick()
        await { toast() != null }
        return toast()
    }

    @Test
    fun onlyAPaidPurchaseUnlocksAndRestartsHomeWithoutAds() {
        val activity = open()
        // Nobody can pay in the stand-in store: each purchase ends cancelled and the app stays locked.
        assertEquals("Purchase Canceled", buy(activity, R.id.donation_tea))
        assertEquals("Purchase Canceled", buy(activity, R.id.donation_super))
        assertFalse(unlocked())
        assertNull(shadowOf(activity).nextStartedActivity)

        // The test plays the store reporting a paid purchase.
        val paid = Purchase("""{"productId":"purchase_1","purchaseToken":"token-1"}""")
        // Reports an OK response carrying a list with the one purchase built above.
        activity.onPurchasesUpdated(BillingResponse(BillingResponseCode.OK, ""), listOf(paid))
        assertTrue(unlocked())
        await { toast()?.startsWith("Donation Complete!") == true }
        // nextStartedActivity removes the intent from the queue, so the restart intent is read
        // once and kept.
        val restart = shadowOf(activity).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, restart.component!!.className)

        // The restart reaches home and shows no ad, even with one loaded.
        var adShown = false
        // The fake ad only records a show() call, and it is installed before the splash is built
        // so that a shown ad would be caught.
        ApplicationClass.interstitialAd = object : InterstitialAd() {
            override fun show(activity: Activity) {
                adShown = true
            }
        }
        // Building the splash from the restart intent passes it any extras the donation screen put
        // there.
        val splash = Robolectric.buildActivity(SplashActivity::class.java, restart).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertFalse(adShown)
    }

    @Test
    fun aLostConnectionReconnectsAndAsksForTheInAppProduct() {
        val activity = open()
        // The click below must swap this client for a new one, and that new one must report ready.
        val lost = BillingConnection(true, activity, activity)
        activity.billingClient = lost
        // The click connects a new client, then asks for the product as a one-time ("inapp") one.
        assertEquals("Purchase Canceled", buy(activity, R.id.donation_super))
        assertNotSame(lost, activity.billingClient)
        assertTrue(activity.billingClient.isReady)
        assertFalse(unlocked())
    }

    @Test
    fun storeErrorsLeaveTheAppLockedAndAnOwnedItemUnlocksIt() {
        val activity = open()
        // An error code arrives with a null purchase list; the toast is "Error " followed by the
        // debug message.
        activity.onPurchasesUpdated(BillingResponse(BillingResponseCode.ERROR, "Service down"), null)
        assertEquals("Error Service down", toast())
        assertFalse(unlocked())
        // Already-owned unlocks with no purchase in hand, and it also restarts through the splash.
        activity.onPurchasesUpdated(BillingResponse(BillingResponseCode.ITEM_ALREADY_OWNED, ""), null)
        assertEquals("Already Donated! Thank you :)", toast())
        assertTrue(unlocked())
        assertEquals(SplashActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // The back view finishes the screen.
        activity.findViewById<View>(R.id.iv_back).performClick()
        assertTrue(activity.isFinishing)
    }
}
