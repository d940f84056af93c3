/*
 * The playback states that PlaybackEvent carries; only a SEEK event carries a position.
 */
package com.dalvetec.chamela.video_subtitles_maker.model

enum class PlaybackState {
    PLAY,
    PAUSED,
    SEEK,
    STOPPED,
    COMPLETED
}
