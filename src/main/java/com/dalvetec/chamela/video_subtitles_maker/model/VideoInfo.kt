package com.dalvetec.chamela.video_subtitles_maker.model

/**
 * Size, rotation and length of the loaded video, as read from its metadata.
 */
data class VideoInfo(val width: Int, val height: Int, val rotation: Int, val durationMs: Long)
