/*
 * Deletes the project row with a given id inside a transaction, as the work
 * ProjectDaoImpl.deleteById hands to the coroutine runner. It borrows the DAO's shared delete
 * statement, binds the id, commits, then releases the statement and returns Unit, so the suspend
 * call completes with no value.
 */
package app.database.project;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DeleteByIdCallable implements Callable {
    public final ProjectDaoImpl dao;
    public final long id;

    public DeleteByIdCallable(ProjectDaoImpl dao, long id) {
        this.dao = dao;
        this.id = id;
    }

    @Override
    public Object call() throws Exception {
        SupportSQLiteStatement statement = dao.deleteByIdStatement.acquire();
        statement.bindLong(1, this.id);
        RoomDatabase database = dao.database;
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            // Marked successful only after the delete ran; if it throws, endTransaction rolls the
            // change back.
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            database.endTransaction();
            dao.deleteByIdStatement.release(statement);
        }
    }
}
