package attrs

import com.dalvetec.chamela.video_subtitles_maker.R

/**
 * Attribute sets read by the app's custom views.
 */
object Styleables {
    /** InAppPurchasesView: 0 android:background, 1 icon, 2 info text, 3 title text. */
    @JvmField
    val DONATION_OBJECT: IntArray = R.styleable.DonationObject
}
