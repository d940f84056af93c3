/*
 * Reads frames through a FrameGrabber whose handler thread does all the codec and EGL work, while
 * the calling thread only posts tasks and waits. open selects the video track, makes sure the
 * frame rate can be read as an int, and blocks on a latch while DecoderStarter runs on that
 * thread. frameAt turns a time into a frame number, posts FrameDecodeLoop, and waits on the
 * listener's lock for up to a second for its bitmap. release posts the teardown and ends the
 * looper, so no frameAt call should follow it. grabber.codecState and grabber.frameListener carry
 * the state between these steps.
 */
package retriever

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.net.Uri
import android.opengl.EGL14
import frame.grab.DecoderStarter
import frame.grab.FrameDecodeLoop
import frame.grab.FrameGrabber
import java.io.IOException
import java.util.concurrent.CountDownLatch
import kotlin.math.roundToInt
import logging.Logger

/**
 * Decodes a video's frames in time order with MediaCodec into the EGL surface that frame/grab
 * reads back. Once a frame fails to arrive, frameAt gives null for the rest.
 */
internal class CodecFrameReader private constructor(private val grabber: FrameGrabber) {
    /**
     * Nothing sets this back to true, so one missed frame disables the reader for good.
     */
    private var working = true

    /**
     * The first frame at or after timeMs, or null when the decoder gives none.
     */
    fun frameAt(timeMs: Long): Bitmap? {
        val state = grabber.codecState
        val listener = grabber.frameListener
        if (!working || state.endOfStream) return null
        // Integer arithmetic truncates: 1500 ms at 30 fps gives frame 45, and 1499 ms at 24 fps
        // gives 35.976, which becomes 35.
        val frameNumber = timeMs * state.format.getInteger(MediaFormat.KEY_FRAME_RATE) / 1000
        val bitmap = synchronized(listener.lock) {
            // Clearing the bitmap under the lock before posting keeps a bitmap left from an
            // earlier call from counting as this call's result.
            listener.bitmap = null
            grabber.handler.post(FrameDecodeLoop(grabber, frameNumber))
            // The deadline is in milliseconds from the monotonic nanoTime clock, and the loop
            // works out the remaining time after each wakeup, so early wakeups never stretch the
            // total wait past 1000 ms.
            val deadline = System.nanoTime() / 1_000_000 + FRAME_TIMEOUT_MS
            var left = FRAME_TIMEOUT_MS
            // left > 0 keeps wait(0) from being called, because wait(0) would wait with no limit.
            while (listener.bitmap == null && left > 0) {
                (listener.lock as Object).wait(left)
                left = deadline - System.nanoTime() / 1_000_000
            }
            listener.bitmap
        }
        if (bitmap == null) {
            Logger.FOREST.warn("No decoded frame at $timeMs ms")
            working = false
        }
        return bitmap
    }

    fun release() {
        val state = grabber.codecState
        val glState = grabber.frameListener.glState
        // Teardown runs on the handler thread, where the decoder was started and the EGL context
        // is current.
        grabber.handler.post {
            try {
                // stop() throws IllegalStateException when the codec never started, for example
                // after open fails part-way; that exception is ignored so that the release calls
                // still run.
                state.codec?.stop()
            } catch (e: IllegalStateException) {
            }
            state.codec?.release()
            state.extractor?.release()
            grabber.frameListener.surface?.release()
            grabber.frameListener.surfaceTexture?.release()
            glState?.surfaceTexture?.release()
            if (glState?.display != null) {
                // The context and surface are unbound first so that they can be destroyed; the
                // display is terminated last.
                EGL14.eglMakeCurrent(glState.display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT)
                EGL14.eglDestroySurface(glState.display, glState.surface)
                EGL14.eglDestroyContext(glState.display, glState.context)
                EGL14.eglTerminate(glState.display)
            }
        }
        // quitSafely still runs messages already queued, including the teardown above, so release
        // returns before the teardown has finished.
        grabber.handler.looper.quitSafely()
    }

    companion object {
        private const val FRAME_TIMEOUT_MS = 1000L

        /**
         * Selects the first video track and starts its decoder; null when there is none or the
         * decoder cannot start on this device.
         */
        fun open(context: Context, uri: Uri?): CodecFrameReader? {
            val grabber = FrameGrabber()
            val reader = CodecFrameReader(grabber)
            val state = grabber.codecState
            try {
                val extractor = MediaExtractor()
                state.extractor = extractor
                // A null uri becomes an IOException, which the catch below handles like any other
                // failure.
                extractor.setDataSource(context, uri ?: throw IOException("No video"), null)
                val track = (0 until extractor.trackCount).firstOrNull {
                    extractor.getTrackFormat(it).getString(MediaFormat.KEY_MIME)?.startsWith("video/") == true
                } ?: throw IOException("No video track in $uri")
                extractor.selectTrack(track)
                state.format = extractor.getTrackFormat(track)
                // frameAt multiplies by this value, so a video without a frame rate is rejected
                // here.
                if (!state.format.containsKey(MediaFormat.KEY_FRAME_RATE)) throw IOException("No frame rate in $uri")
                // Some extractors store the frame rate as a float; frameAt reads it as an int.
                try {
                    state.format.getInteger(MediaFormat.KEY_FRAME_RATE)
                } catch (e: ClassCastException) {
                    // A float rate such as 29.97 is stored back as 30.
                    state.format.setInteger(MediaFormat.KEY_FRAME_RATE, state.format.getFloat(MediaFormat.KEY_FRAME_RATE).roundToInt())
                }
                state.bufferInfo = MediaCodec.BufferInfo()
                var failure: Throwable? = null
                // The latch holds open until the decoder start has run on the handler thread, and
                // failure carries any exception from that thread back to this one.
                val started = CountDownLatch(1)
                grabber.handler.post {
                    try {
                        DecoderStarter(grabber).run()
                    } catch (e: Throwable) {
                        failure = e
                    }
                    started.countDown()
                }
                started.await()
                // Rethrowing here sends a start failure to the same catch as any failure during
                // setup.
                failure?.let { throw it }
                return reader
            } catch (e: Throwable) {
                Logger.FOREST.warn("MediaCodec frames unavailable: $e")
                // Releasing after a partial setup frees whatever was created and stops the handler
                // thread; returning null lets FrameSource use MediaMetadataRetriever instead.
                reader.release()
                return null
            }
        }
    }
}
