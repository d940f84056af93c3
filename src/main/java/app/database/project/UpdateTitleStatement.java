/*
 * Supplies the SQL that changes only the title of one project; ProjectDaoImpl.updateTitle binds
 * the title first, then the id.
 */
package app.database.project;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateTitleStatement extends SharedSQLiteStatement {
    public UpdateTitleStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    public String createQuery() {
        return "UPDATE project SET title = ? WHERE id = ?";
    }
}
