/*
 * Copies the finished video at the presenter's videoPath into a Movies/<app name> folder. On
 * Android Q and later it goes through a pending MediaStore entry, and on older versions through a
 * direct file copy. The resulting uri is stored on the presenter. A non-null uri marks the video
 * as saved and sets its display name. It may also post a notification that opens the video, and it
 * schedules a PostRunnable with the saved file's path. The view's saved toast is requested whether
 * or not the copy succeeded.
 */
package com.dalvetec.chamela.video_subtitles_maker.mvp.presenter

import android.Manifest
import android.app.PendingIntent
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import app.filepath.FileUtils
import app.system.AppPreferences
import com.dalvetec.chamela.video_subtitles_maker.R

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SaveVideoCoroutine(private val presenter: ResultViewActivityPresenter) {

    suspend fun run() {
        // The copy runs on the IO dispatcher; the view callback at the end runs on the main thread.
        withContext(Dispatchers.IO) {
            // videoPath must be set before run, or the !! throws before anything is written.
            val videoFile = File(presenter.videoPath!!)
            var uri: Uri? = null

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                //create a new file, to save the video file
                val mediaStoreUpdateValues = ContentValues()
                mediaStoreUpdateValues.put(MediaStore.Video.Media.DISPLAY_NAME, videoFile.name)
                mediaStoreUpdateValues.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
                mediaStoreUpdateValues.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES + "/" + presenter.appContext.getString(R.string.app_name) + "/")
                // IS_PENDING = 1 keeps the entry hidden from other apps until it is cleared to 0
                // after the copy.
                mediaStoreUpdateValues.put(MediaStore.Video.Media.IS_PENDING, 1)

                val mediaStoreVideoUri = MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
                // insert can return null, in which case no copy is made and uri stays null, so the
                // video is not reported as saved.
                uri = presenter.appContext.contentResolver.insert(mediaStoreVideoUri, mediaStoreUpdateValues)

                if (uri != null) {
                    try {
                        // A null descriptor skips the copy, but IS_PENDING is still cleared and
                        // uri is kept.
                        val parcelFileDescriptor = presenter.appContext.getContentResolver().openFileDescriptor(uri, "w")
                        parcelFileDescriptor?.use { descriptor ->
                            val fileDescriptor = descriptor.fileDescriptor
                            FileOutputStream(fileDescriptor).use { fileOutputStream -> //copy the video into the new Media Store entry
                                FileInputStream(videoFile).use { fileInputStream -> //copy the data from the file, using a temporary buffer
                                    val buf = ByteArray(8192)
                                    var len: Int
                                    // read returns -1 at end of stream, and any non-positive count
                                    // ends the loop. A 20,000-byte file is written as 8192, 8192
                                    // and 3616 bytes.
                                    do {
                                        len = fileInputStream.read(buf)
                                        if (len > 0) {
                                            fileOutputStream.write(buf, 0, len)
                                        } else {
                                            break
                                        }
                                    } while (true)
                                }
                            }
                        }

                        //after writing the file, update the Media Store in order the native AndroidOS to know that there's a new video file.
                        mediaStoreUpdateValues.clear()
                        // Any exception during the copy skips this update and clears uri below, so
                        // the video is not reported as saved.
                        mediaStoreUpdateValues.put(MediaStore.Video.Media.IS_PENDING, 0)
                        presenter.appContext.contentResolver.update(uri, mediaStoreUpdateValues, null, null)
                    } catch (ignored: Exception) {
                        uri = null
                    }
                }
            } else {
                var videoFilePath = videoFile.absolutePath
                var videoFileName = videoFile.name

                try {
                    val oldFile = File(videoFilePath)

                    val destinationPath = (Environment.getExternalStorageDirectory().toString() + File.separator + Environment.DIRECTORY_MOVIES + File.separator
                            + "/" + presenter.appContext.getString(R.string.app_name) + "/")
                    val destinationDir = File(destinationPath)
                    // If the folder cannot be made, opening the output stream throws and the catch
                    // leaves uri null.
                    if (!destinationDir.exists()) {
                        destinationDir.mkdirs()
                    }

                    // The copy keeps the source file name, so a file with the same name already in
                    // the folder is overwritten.
                    val newFile = File(destinationDir, videoFileName)

                    // When the source file is missing, nothing is copied and uri stays null.
                    if (oldFile.exists()) {
                        // Both streams are closed even when the copy fails.
                        FileInputStream(oldFile).use { fileInputStream ->
                            FileOutputStream(newFile).use { outputStream ->
                                //copy the data from the file, using a temporary buffer
                                val buf = ByteArray(1024)
                                var len: Int
                                do {
                                    len = fileInputStream.read(buf)
                                    if (len > 0) {
                                        outputStream.write(buf, 0, len)
                                    } else {
                                        break
                                    }
                                } while (true)
                                outputStream.flush()
                            }
                        }

                        // A file:// uri of the copy, not a content URI, so the display name below
                        // comes from the file name.
                        uri = Uri.fromFile(newFile)
                    }
                } catch (e: Exception) {
                    // A failed copy is only printed; uri is assigned only after the copy, so it
                    // stays null.
                    e.printStackTrace()
                }
            }

            // outputUri is replaced on every run and set to null when the save failed.
            presenter.outputUri = uri
            if (uri != null) {
                presenter.isVideoSaved = true
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // On Q and later the name is read back from the content uri; older versions
                    // use the source file name, which the copy kept.
                    presenter.displayName = FileUtils.getFileName(presenter.appContext, uri)
                } else {
                    presenter.displayName = videoFile.name
                }

                // Comparing with true treats a null preference as off.
                if (AppPreferences.showNotificationOnSave == true) {
                    val channelId = "com.dalvetec.chamela.video_subtitles_maker_NOTIFICATION"
                    val contentText = presenter.displayName!!
                    val contentTitle = presenter.appContext.getString(R.string.video_saved_title)
                    // The thumbnail is taken from the source path, not from the saved copy.
                    val thumb = ThumbnailUtils.createVideoThumbnail(presenter.videoPath!!, MediaStore.Images.Thumbnails.MICRO_KIND)

                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.setDataAndType(presenter.outputUri, "video/mp4")
                    // Request code 0 with FLAG_UPDATE_CURRENT makes every save reuse one
                    // PendingIntent and replace its intent data. From Android S on, a mutability
                    // flag must be stated.
                    val pendingIntent = PendingIntent.getActivity(
                        presenter.appContext,
                        0,
                        intent,
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT
                    )

                    // On Android O and later, the notification only appears if a channel with this
                    // id exists.
                    val builder = NotificationCompat.Builder(presenter.appContext, channelId)
                        .setSmallIcon(R.drawable.ic_notification)
                        .setContentTitle(contentTitle)
                        .setContentText(contentText)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                    if (thumb != null) {
                        builder.setLargeIcon(thumb)
                    }
                    if (pendingIntent != null) {
                        builder.setContentIntent(pendingIntent)
                    }
                    val notificationManager = NotificationManagerCompat.from(presenter.appContext)
                    // Below Tiramisu no runtime permission is needed; from Tiramisu on, the
                    // notification is skipped silently without POST_NOTIFICATIONS.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || ContextCompat.checkSelfPermission(presenter.appContext, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                        // notificationId is a unique int for each notification
                        notificationManager.notify(UUID.randomUUID().hashCode(), builder.build())
                    }
                }

                // A null path skips the PostRunnable. Otherwise it runs on the main looper 50 ms
                // later, independent of this IO block.
                val realPath = FileUtils.getPathFromUri(presenter.appContext, presenter.outputUri!!)
                if (realPath != null) {
                    try {
                        Handler(Looper.getMainLooper()).postDelayed(
                            PostRunnable(
                                0, presenter, realPath
                            ), 50
                        )
                    } catch (ignored: Exception) {
                    }
                }
            }

            // When uri is null, displayName is not updated here, so the toast receives whatever
            // value the presenter held before.
            withContext(Dispatchers.Main) {
                presenter.viewState.showVideoSavedToast(presenter.displayName, videoFile.absolutePath)
            }
        }
    }
}
