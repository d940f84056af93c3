package com.dalvetec.chamela.video_subtitles_maker.model

/**
 * The caption service's answer for one video; caption is null or empty when none were found.
 */
data class MLCaptionEnvelop(val caption: List<MLCaption>?)
