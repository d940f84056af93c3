package com.dalvetec.chamela.video_subtitles_maker.ui.activity

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.view.get
import androidx.room.ShowGuideRunnable
import app.overlay.touch.OverlayDataMapper
import java.util.UUID
import kotlin.jvm.internal.Ref

class GuidedTourRunnable(val activity:StudioEditActivity,val handler:Handler):Runnable {
    override fun run() {
        val dialog = activity.supportFragmentManager.findFragmentByTag(
            "alert_dialog_one_button"
        )

        if (dialog != null) {
            // Polls every 300 ms until the one-button alert dialog is gone, so the guide never
            // appears underneath it.
            handler.postDelayed(this, 300)
        } else {
            // Drops any other pending posts of this runnable so the guide starts only once.
            handler.removeCallbacks(this)

            // show overlay
            val isFakeItem = Ref.BooleanRef()
            // With no overlays there is no row to point at, so a placeholder item is submitted;
            // isFakeItem is a shared reference recording that it was inserted.
            if (activity.overlayViewListAdapter.itemCount == 0) {
                // Allow us to use guide overlay
                isFakeItem.element = true
                activity.overlayViewListAdapter.submitList(
                    arrayListOf(
                        OverlayDataMapper(
                            0,
                            100,
                            UUID.randomUUID(),
                            "Test item for guide",
                            false,
                            0
                        )
                    )
                )
                // The row is read below at once, so the list lays it out now, not on the next frame.
                activity.recyclerView.run {
                    measure(
                        View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
                    )
                    layout(left, top, right, bottom)
                }
            }
            try {
                // Indexing recyclerView[0] needs at least one attached child; if none is laid out
                // yet, this guide step is skipped.
                if (activity.recyclerView.childCount != 0) {
                    Handler(Looper.getMainLooper()).postDelayed(
                        ShowGuideRunnable(
                            activity,
                            activity.recyclerView[0],
                            1,
                            isFakeItem
                        ),
                        300
                    )
                    // Recorded only once the guide is posted; a skipped or failed step leaves the
                    // tour to the next visit.
                    activity.settings.edit().putBoolean("GUIDED_TOUR", true).apply()
                }
            } catch (ignored: Exception) {
            }
        }
    }
}
