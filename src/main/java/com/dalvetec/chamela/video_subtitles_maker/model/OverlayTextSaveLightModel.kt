package com.dalvetec.chamela.video_subtitles_maker.model

import kotlinx.serialization.Serializable

/**
 * What is stored of one text overlay in a project's overlays file.
 */
@Serializable
data class OverlayTextSaveLightModel(
    val scaleX: Float,
    val rotation: Float,
    val translationX: Float,
    val translationY: Float,
    val pivotX: Float,
    val pivotY: Float,
    val startTime: Long,
    val endTime: Long,
    val x: Float,
    val y: Float,
    val text: String,
    val textColor: Int,
    val font: String
)
