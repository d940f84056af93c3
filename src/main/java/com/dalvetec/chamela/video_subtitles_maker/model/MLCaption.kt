package com.dalvetec.chamela.video_subtitles_maker.model

/**
 * One timed caption, in milliseconds from the start of the video.
 */
data class MLCaption(val text: String, val startTime: Long, val endTime: Long)
