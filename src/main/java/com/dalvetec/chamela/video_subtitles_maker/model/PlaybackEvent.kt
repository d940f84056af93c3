package com.dalvetec.chamela.video_subtitles_maker.model

/**
 * What MediaController tells its listeners; position is set for SEEK events.
 */
data class PlaybackEvent(val playState: PlaybackState, val position: Long = 0L)
