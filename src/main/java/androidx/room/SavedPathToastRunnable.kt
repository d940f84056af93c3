/*
 * Type 2 shows a long toast naming the saved video path. Any other type runs a wrapped Runnable,
 * and if it throws an Exception, reports it to the future behind the listener before rethrowing.
 */
package androidx.room

import android.widget.Toast
import com.dalvetec.chamela.video_subtitles_maker.R
import com.dalvetec.chamela.video_subtitles_maker.ui.activity.PreviewVideoActivity
import concurrent.TaskFuture

// Runs one of several posted actions, picked by type.
class SavedPathToastRunnable(
    val type: Int,
    val target: Any,
    val arg: Any,
) : Runnable {

    override fun run() {
        when (type) {
            2 -> {
                val host = target as PreviewVideoActivity
                val path = arg as String
                Toast.makeText(host, host.getString(R.string.saved_path_video, path), Toast.LENGTH_LONG).show()
            }

            else -> {
                val task = target as Runnable
                // arg must really be a TaskFuture.ForwardingListener; otherwise the catch branch
                // throws ClassCastException in place of failing the future, and errors that are
                // not Exceptions bypass the catch.
                val listener = arg as TaskFuture.Listener
                try {
                    task.run()
                } catch (e: Exception) {
                    // Fails the owning future before rethrowing.
                    (listener as TaskFuture.ForwardingListener).`this$0`.setException(e)
                    throw e
                }
            }
        }
    }
}
