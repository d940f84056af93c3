package app.studio.listeners

import android.graphics.drawable.Drawable
import android.view.View
import com.dalvetec.chamela.video_subtitles_maker.ui.activity.VideoFileAdapter

/**
 * Image load listener for the preview thumbnail.
 * Hides the progress bar on success or failure.
 */
class PreviewImageLoadListener(
    val imageView: VideoFileAdapter.VideoFileViewHolder
) : r0.d_2<Drawable> {
    override fun a(
        resource: Drawable?,
        obj: Any,
        target: s0.g_2<Drawable>,
        dataSource: y.a_2
    ) {
        // The spinner goes away once the thumbnail loads.
        imageView.progressBar.visibility = View.GONE
    }

    override fun b(
        e: b0.s_2?,
        obj: Any,
        target: s0.g_2<Drawable>
    ) {
        // Hidden on failure too, so a failed load never leaves it spinning.
        imageView.progressBar.visibility = View.GONE
    }
}
