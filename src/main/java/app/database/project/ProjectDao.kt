/*
 * Room data access for project rows: suspend calls insert, update, fetch, rename and delete a
 * single project by id. getAllProjects instead returns LiveData that reorders by updated_at,
 * newest first, whenever the table changes.
 */
package app.database.project

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.dalvetec.chamela.video_subtitles_maker.database.entity.Project

/**
 * Data Access Object for the Project entity.
 */
@Dao
abstract class ProjectDao {

    /**
     * With REPLACE, inserting a project whose primary key already exists overwrites that row. The
     * returned Long is the row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insert(project: Project): Long

    @Update
    abstract suspend fun update(project: Project)

    @Query("SELECT * FROM project WHERE id = :id")
    abstract suspend fun getById(id: Long): Project?

    @Query("SELECT * FROM project ORDER BY updated_at DESC")
    abstract fun getAllProjects(): LiveData<List<Project>>

    /**
     * Only the title column changes here, so updated_at keeps its value and the project's place in
     * getAllProjects stays the same.
     */
    @Query("UPDATE project SET title = :title WHERE id = :id")
    abstract suspend fun updateTitle(id: Long, title: String)

    @Query("DELETE FROM project WHERE id = :id")
    abstract suspend fun deleteById(id: Long)
}
