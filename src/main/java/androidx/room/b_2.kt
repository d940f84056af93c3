package androidx.room

import com.airbnb.lottie.LottieTask
import com.dalvetec.chamela.video_subtitles_maker.ui.overlay.OverlayView
import com.google.android.material.search.SearchView
import logging.WarningLog

// Runs one of several posted actions, picked by type.
class b_2(val type: Int, val target: Any) : Runnable {

    override fun run() {
        // Any type above 4 goes to SearchView.
        when (type) {
            0 -> MultiInstanceInvalidationClient.b(target as MultiInstanceInvalidationClient)
            1 -> QueryInterceptorDatabase.b(target as QueryInterceptorDatabase)
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val task = target as LottieTask<Any>
                val result = task.result
                if (result != null) {
                    val model = result.value
                    // A non-null value counts as success. Otherwise the result's exception goes to
                    // the failure listeners, or is only logged when there are none. A null result
                    // does nothing.
                    if (model != null) {
                        task.notifySuccessListeners(model)
                    } else {
                        val exc = result.exception
                        synchronized(task) {
                            // Listeners are copied first, so one that changes the list during its
                            // callback does not break the loop.
                            val tasks = ArrayList(task.failureListeners)
                            if (tasks.isEmpty()) {
                                WarningLog.warn("Lottie encountered an error but no failure listener was added:", exc)
                            } else {
                                for (l in tasks) {
                                    l.onResult(exc)
                                }
                            }
                        }
                    }
                }
            }
            3 -> {
                val overlay = target as OverlayView
                overlay.highlighted = false
                // Redraws the overlay without its highlight.
                overlay.invalidate()
            }
            4 -> (target as com.google.android.exoplayer2.ui.b_2).c()
            else -> (target as SearchView).requestFocusAndShowKeyboardIfNeeded()
        }
    }
}
