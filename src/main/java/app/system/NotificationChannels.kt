/*
 * Registers the app's notification channel with default importance on API 26 and later. Earlier
 * versions have no channel API, so the call does nothing there.
 */
package app.system

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

object NotificationChannels {

  fun createChannel(context: Context) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          val channel = NotificationChannel("com.dalvetec.chamela.video_subtitles_maker_NOTIFICATION",
              "Caption Maker",
              NotificationManager.IMPORTANCE_DEFAULT).apply {
              description = ""
          }
          // Register the channel with the system
          val notificationManager: NotificationManager =
              context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
          // Creating a channel whose id already exists does not add a duplicate.
          notificationManager.createNotificationChannel(channel)
      }
  }

}
