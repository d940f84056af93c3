package repository

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.dalvetec.chamela.video_subtitles_maker.model.MLCaptionEnvelop
import kotlin.concurrent.thread

/**
 * Asks the caption service for a video's captions off the main thread. The answer, or the failure,
 * is handed to the given handler on the main thread.
 */
class VideoRepository(context: Context) {

    private val captionService = CaptionService(context.applicationContext)
    private val mainHandler = Handler(Looper.getMainLooper())

    fun requestCaptions(videoUri: Uri, onResult: (MLCaptionEnvelop) -> Unit, onError: (Throwable) -> Unit) {
        thread(name = "CaptionRequest") {
            try {
                val envelop = captionService.detectCaptions(videoUri)
                mainHandler.post { onResult(envelop) }
            } catch (e: Exception) {
                mainHandler.post { onError(e) }
            }
        }
    }
}
