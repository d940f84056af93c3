/*
 * Ties the end of a Glide thumbnail load to one video row's progress bar, hiding the bar whether
 * the load succeeds or fails.
 */
package app.studio.listeners

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.dalvetec.chamela.video_subtitles_maker.ui.activity.VideoFileAdapter

/**
 * Image load listener for the preview thumbnail.
 * Hides the progress bar on success or failure.
 */
class PreviewImageLoadListener(
    val holder: VideoFileAdapter.VideoFileViewHolder
) : RequestListener<Drawable> {
    override fun onResourceReady(
        resource: Drawable?,
        obj: Any?,
        target: Target<Drawable>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        holder.progressBar.visibility = View.GONE
        // Returning false lets Glide put the image into its target as usual.
        return false
    }

    override fun onLoadFailed(
        e: GlideException?,
        obj: Any?,
        target: Target<Drawable>?,
        isFirstResource: Boolean
    ): Boolean {
        holder.progressBar.visibility = View.GONE
        // Returning false lets Glide carry on with its normal failure handling, such as showing an
        // error drawable if one is set.
        return false
    }
}
