/*
 * Logs one debug line for each ad adapter once ad SDK initialization completes, giving the
 * adapter's name, description and latency from the status map. The splash activity is held only to
 * read the app name string that goes with each line.
 */
package app.studio.listeners

import com.dalvetec.chamela.video_subtitles_maker.R
import com.dalvetec.chamela.video_subtitles_maker.ui.activity.SplashActivity
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import logging.Logger

internal class AdInitListener(
  private val activity: SplashActivity,
) : OnInitializationCompleteListener {
  override fun onInitializationComplete(initializationStatus: InitializationStatus) {
    val adapterStatusMap = initializationStatus.adapterStatusMap
    for (adapterClass in adapterStatusMap.keys) {
      // The key comes from the map's own key set, so an entry exists; the !! throws only if that
      // entry's value is null.
      val status = adapterStatusMap[adapterClass]!!
      // The tag is set again before every adapter line.
      Logger.FOREST.setNextTag("TAG")
      Logger.FOREST.debug(
          activity.getString(R.string.app_name),
          String.format("Adapter name: %s, Description: %s, Latency: %d", adapterClass, status.description, status.latency))
    }
  }
}
