/*
 * Supplies the SQL and binding for deleting a Project row by its id: bind puts only the entity's
 * id into the single placeholder, so no other field of the passed Project affects which row is
 * removed.
 */
package app.database.project;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalvetec.chamela.video_subtitles_maker.database.entity.Project;

public final class ProjectDeletionAdapter extends EntityDeletionOrUpdateAdapter<Project> {
    public ProjectDeletionAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    public String createQuery() {
        return "DELETE FROM `Project` WHERE `id` = ?";
    }

    public void bind(SupportSQLiteStatement supportSQLiteStatement, Project project) {
        supportSQLiteStatement.bindLong(1, project.getId());
    }
}
