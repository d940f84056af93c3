package retriever

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import app.seekbar.FramesHolder
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposables
import java.io.IOException
import status.StatusNames

/**
 * One video's frames for the seek bar.
 */
class FrameSource(private val context: Context, private val uri: Uri?, private val providerType: ProviderType) {

    /**
     * On subscribe: EMPTY_FRAMES with the frame count, then one SINGLE_FRAME every seekTime ms
     * from 0 to the end, then ALL_FRAMES with the whole list, each frame scaled to width x height.
     * Frames come from MediaCodec; where it gives none, from MediaMetadataRetriever; where that
     * gives none, an empty bitmap stands in.
     */
    fun frames(width: Int, height: Int, seekTime: Long): Observable<FramesHolder> = object : Observable<FramesHolder>() {
        override fun subscribeActual(observer: Observer<in FramesHolder>) {
            val subscription = Disposables.empty()
            observer.onSubscribe(subscription)
            val retriever = MediaMetadataRetriever()
            var codecReader: CodecFrameReader? = null
            try {
                retriever.setDataSource(context, uri)
                val duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull()
                    ?: throw IOException("No duration in $uri")
                val count = ((duration + seekTime - 1) / seekTime).toInt()
                observer.onNext(FramesHolder(StatusNames.EMPTY_FRAMES, emptyFramesCount = count.toLong()))
                if (providerType == ProviderType.MEDIA_CODEC) {
                    codecReader = CodecFrameReader.open(context, uri)
                }
                val frames = ArrayList<Bitmap>()
                for (i in 0 until count) {
                    if (subscription.isDisposed) return
                    val time = i * seekTime
                    val frame = codecReader?.frameAt(time)
                        ?: retriever.getFrameAtTime(time * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
                    val scaled = if (frame != null) {
                        Bitmap.createScaledBitmap(frame, width, height, true)
                    } else {
                        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                    }
                    frames.add(scaled)
                    observer.onNext(FramesHolder(StatusNames.SINGLE_FRAME, frameTime = time, singleFrame = scaled))
                }
                observer.onNext(FramesHolder(StatusNames.ALL_FRAMES, listFrames = frames))
                observer.onComplete()
            } catch (e: Exception) {
                if (!subscription.isDisposed) observer.onError(e)
            } finally {
                codecReader?.release()
                retriever.release()
            }
        }
    }
}
