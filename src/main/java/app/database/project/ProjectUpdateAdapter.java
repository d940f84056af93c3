/*
 * Maps a Project onto an update that rewrites all eight columns of the row with the same id, used
 * by ProjectDaoImpl.update. Nullable text fields bind NULL when their getter returns null, and the
 * numeric fields are bound as they are.
 */
package app.database.project;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalvetec.chamela.video_subtitles_maker.database.entity.Project;

public final class ProjectUpdateAdapter extends EntityDeletionOrUpdateAdapter<Project> {
    public ProjectUpdateAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    public String createQuery() {
        // OR ABORT means a constraint violation stops this statement with an error rather than
        // replacing or ignoring rows.
        return "UPDATE OR ABORT `Project` SET `id` = ?,`title` = ?,`created_at` = ?,`updated_at` = ?,`thumb_uri` = ?,`source_file_uri` = ?,`video_file_size_byte` = ?,`video_duration_ms` = ? WHERE `id` = ?";
    }

    public void bind(SupportSQLiteStatement supportSQLiteStatement, Project project) {
        // The id is bound twice: index 1 sets the id column and index 9 selects the row, so a
        // Project with id 7 updates row 7 and leaves its id at 7.
        supportSQLiteStatement.bindLong(1, project.getId());
        if (project.getTitle() == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, project.getTitle());
        }
        supportSQLiteStatement.bindLong(3, project.getCreatedAt());
        supportSQLiteStatement.bindLong(4, project.getUpdatedAt());
        if (project.getThumbUri() == null) {
            supportSQLiteStatement.bindNull(5);
        } else {
            supportSQLiteStatement.bindString(5, project.getThumbUri());
        }
        if (project.getSourceFileUri() == null) {
            supportSQLiteStatement.bindNull(6);
        } else {
            supportSQLiteStatement.bindString(6, project.getSourceFileUri());
        }
        supportSQLiteStatement.bindLong(7, project.getVideoFileSizeBytes());
        supportSQLiteStatement.bindLong(8, project.getVideoDuration());
        supportSQLiteStatement.bindLong(9, project.getId());
    }
}
