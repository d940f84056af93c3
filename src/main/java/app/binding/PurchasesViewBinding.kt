package app.binding

import android.widget.ImageView
import android.widget.LinearLayout
import com.dalvetec.chamela.video_subtitles_maker.purchases.InAppPurchasesView

/**
 * View binding of R.layout.activity_donation: the two buying donation views and the back button.
 */
class PurchasesViewBinding(
    @JvmField val root: LinearLayout,
    @JvmField val donationSuper: InAppPurchasesView,
    @JvmField val donationTea: InAppPurchasesView,
    @JvmField val backButton: ImageView
)
