/*
 * Supplies the SQL for deleting a project by id; ProjectDaoImpl keeps one instance, and
 * DeleteByIdCallable binds the id to its single placeholder.
 */
package app.database.project;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteByIdStatement extends SharedSQLiteStatement {
    public DeleteByIdStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    public String createQuery() {
        return "DELETE FROM project WHERE id = ?";
    }
}
