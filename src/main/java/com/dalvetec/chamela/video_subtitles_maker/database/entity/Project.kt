package com.dalvetec.chamela.video_subtitles_maker.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One editing project: the source video and what the home list shows of it.
 */
@Entity(tableName = "project")
data class Project(
    @PrimaryKey(autoGenerate = true) val id: Long,
    val title: String?,
    @ColumnInfo(name = "created_at") val createdAt: Long,
    @ColumnInfo(name = "updated_at") val updatedAt: Long,
    @ColumnInfo(name = "thumb_uri") val thumbUri: String?,
    @ColumnInfo(name = "source_file_uri") val sourceFileUri: String?,
    @ColumnInfo(name = "video_file_size_byte") val videoFileSizeBytes: Long,
    @ColumnInfo(name = "video_duration_ms") val videoDuration: Long
)
