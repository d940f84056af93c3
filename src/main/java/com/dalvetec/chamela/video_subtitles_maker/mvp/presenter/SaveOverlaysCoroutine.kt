/*
 * Converts each overlay held by the presenter's overlay manager into a light save model, encodes
 * the list with protobuf and writes the bytes to the project's overlays file. It needs
 * overlayManager and project to be non-null. Each overlay must be an OverlayText with a textView,
 * or the loop throws before anything is written. File errors are caught and shown as a long toast
 * rather than rethrown.
 */
package com.dalvetec.chamela.video_subtitles_maker.mvp.presenter

import android.widget.Toast

import com.dalvetec.chamela.video_subtitles_maker.ApplicationClass
import com.dalvetec.chamela.video_subtitles_maker.model.OverlayTextSaveLightModel
import com.dalvetec.chamela.video_subtitles_maker.ui.overlay.OverlayText

import java.io.File
import java.io.FileOutputStream

import kotlin.reflect.typeOf

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.protobuf.ProtoBuf
import kotlinx.serialization.serializer

import logging.Logger

/**
 * Serialises the current overlays into <projectsPath>/<project id>/overlays, replacing any
 * earlier contents.
 */
class SaveOverlaysCoroutine(private val presenter: VideoEditActivityPresenter) {

    suspend fun run() {
        val allOverlays = ArrayList<OverlayTextSaveLightModel>()

        val overlays = presenter.overlayManager!!.overlays
        Logger.FOREST.verbose("saveOverlays " + overlays.size)
        for (overlayObject in overlays) {
            // Transform, position, timing, text and the current text colour are copied, and the
            // final field is always saved as an empty string.
            val overlay = OverlayTextSaveLightModel(
                overlayObject.scaleX,
                overlayObject.rotation,
                overlayObject.translationX,
                overlayObject.translationY,
                overlayObject.pivotX,
                overlayObject.pivotY,
                overlayObject.startTime,
                overlayObject.endTime,
                overlayObject.x,
                overlayObject.y,
                (overlayObject as OverlayText).text,
                overlayObject.textView!!.currentTextColor,
                ""
            )
            allOverlays.add(overlay)
        }

        // binary serialization of the overlay list
        val format = ProtoBuf
        // The serializer is looked up for the type List<OverlayTextSaveLightModel>, so the
        // ArrayList is encoded as that list type and the model must be serializable.
        val serialisedOverlays = format.encodeToByteArray(
            format.serializersModule.serializer(typeOf<List<OverlayTextSaveLightModel>>()),
            allOverlays
        )
        val path = ApplicationClass.projectsPath + "/" + presenter.project!!.id + "/overlays"
        try {
            if (!File(path).exists()) {
                withContext(Dispatchers.IO) {
                    File(path).createNewFile()
                }
            }
            // The stream opens without append mode, and use closes it even when write throws.
            FileOutputStream(File(path)).use { fos -> fos.write(serialisedOverlays) }
        } catch (e: Exception) {
            Toast.makeText(presenter.appContext, e.message, Toast.LENGTH_LONG).show()
        }
    }
}
