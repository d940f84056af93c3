/*
 * Runs one of three tasks chosen by kind, casting owner and payload to that task's types: opening
 * the video preview for an output URI, passing an event to a dispatcher, or registering a
 * reference with its manager. A kind that does not match its arguments throws ClassCastException.
 */
package app.studio.listeners

import a3.s0_2
import android.content.Intent
import com.dalvetec.chamela.video_subtitles_maker.ApplicationClass
import com.dalvetec.chamela.video_subtitles_maker.ui.activity.PreviewVideoActivity
import com.dalvetec.chamela.video_subtitles_maker.ui.activity.StudioEditActivity

/**
 * Runnable whose task is selected by [kind].
 */
internal class RunnableDispatcher(
    private val kind: Int, private val owner: Any, private val payload: Any) : Runnable {
  override fun run(): Unit {
    when(kind) {
      0 -> {
        val activity: StudioEditActivity = owner as StudioEditActivity
        val outputUri: String = payload as String
        val intent: Intent = Intent(activity.getApplicationContext(), PreviewVideoActivity::class.java)
        intent.putExtra("VIDEO_OUTPUT_URI", outputUri)
        intent.putExtra("FROM_PREVIEW", "false")
        // The ad path is taken only when both checks pass; it hands the intent to showAdThenStart
        // and returns, so startActivity below runs only when no ad is shown.
        if (ApplicationClass.shouldShowInterstitial()) {
          if (ApplicationClass.registerClickForAd()) {
            ApplicationClass.instance!!.showAdThenStart(activity, intent)
            return
          }
        }
        activity.startActivity(intent)
      }
      1 -> {
        val eventDispatcher = owner as c3.l_2.a_2
        eventDispatcher.b.h(payload as d3.e_2)
      }
      else -> {
        val reference = owner as com.google.android.exoplayer2.drm.b_2.d_2
        val format = payload as s0_2
        val manager = reference.`this$0`
        // Skipped when manager.p is 0 or reference.v is set; otherwise manager.t must be non-null
        // or !! throws, and reference.u is assigned before the reference joins manager.n.
        if (manager.p != 0 && !reference.v) {
          val looper = manager.t!!
          reference.u = manager.g(looper, reference.t, format, false)
          manager.n.add(reference)
        }
      }
    }
  }
}
