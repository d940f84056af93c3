/*
 * Maps a Project onto an insert statement covering all eight columns, for ProjectDaoImpl.insert to
 * run. The placeholders are bound in column order, and title, thumb_uri and source_file_uri are
 * bound as NULL when their getter returns null.
 */
package app.database.project;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalvetec.chamela.video_subtitles_maker.database.entity.Project;

public final class ProjectInsertionAdapter extends EntityInsertionAdapter<Project> {
    public ProjectInsertionAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    public String createQuery() {
        // nullif(?, 0) stores NULL for an id of 0, which lets the database assign the id. With OR
        // REPLACE, an id that conflicts with an existing row replaces that row instead of failing.
        return "INSERT OR REPLACE INTO `Project` (`id`,`title`,`created_at`,`updated_at`,`thumb_uri`,`source_file_uri`,`video_file_size_byte`,`video_duration_ms`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
    }

    public void bind(SupportSQLiteStatement supportSQLiteStatement, Project project) {
        // Feeds the nullif, so an id of 0 here means a new row, while 5 targets row 5.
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
    }
}
