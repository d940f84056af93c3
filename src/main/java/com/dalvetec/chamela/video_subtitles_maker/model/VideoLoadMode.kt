package com.dalvetec.chamela.video_subtitles_maker.model

/**
 * How the studio opens a video: as it is, or asking for captions first.
 */
enum class VideoLoadMode {
    MANUAL,
    AUTO_DETECT
}
