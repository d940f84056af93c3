/*
 * Implements the project data-access operations over a Room database. One-shot reads and writes
 * run as suspend calls through CoroutinesRoom.execute, while the full project list is exposed as
 * LiveData that re-queries whenever the project table changes. The constructor builds the
 * statement and adapter objects once. The write methods borrow them, bind values from their
 * arguments and run them between beginTransaction and endTransaction, so a thrown error rolls the
 * change back. Reads map each cursor row to a Project by looking columns up by name, turning NULL
 * text cells into null.
 */
package app.database.project;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalvetec.chamela.video_subtitles_maker.database.entity.Project;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class ProjectDaoImpl extends ProjectDao {
    /**
     * Also read by DeleteByIdCallable, which runs its transaction on this database.
     */
    public final RoomDatabase database;
    /**
     * Each of these is created once in the constructor and shared by every call; the shared
     * statements hand out a cached compiled statement that callers must release after use.
     */
    public final ProjectInsertionAdapter insertionAdapter;
    public final ProjectUpdateAdapter updateAdapter;
    public final UpdateTitleStatement updateTitleStatement;
    /**
     * Acquired and released by DeleteByIdCallable from outside this class.
     */
    public final DeleteByIdStatement deleteByIdStatement;

    public ProjectDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new ProjectInsertionAdapter(roomDatabase);
        new ProjectDeletionAdapter(roomDatabase);
        this.updateAdapter = new ProjectUpdateAdapter(roomDatabase);
        this.updateTitleStatement = new UpdateTitleStatement(roomDatabase);
        this.deleteByIdStatement = new DeleteByIdStatement(roomDatabase);
    }

    @Override
    public Object getById(long id, Continuation<? super Project> continuation) {
        // The query object comes from Room's pool sized for one argument and must be released
        // after the read, which the finally block below does.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM project WHERE id = ?", 1);
        statement.bindLong(1, id);
        // false means no transaction is opened for this read. The cancellation signal, handed to
        // the query too, lets a cancelled coroutine abort the running query.
        final CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
        // Resolves to the Project with this id, or null when no row matches.
        return CoroutinesRoom.execute(this.database, false, cancellationSignal, new Callable<Project>() {
            public Project call() throws Exception {
                String title;
                String thumbUri;
                Project project = null;
                Cursor cursor = DBUtil.query(ProjectDaoImpl.this.database, statement, false, cancellationSignal);
                try {
                    // Column positions are looked up by name, so a missing column throws here
                    // instead of reading the wrong column.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "created_at");
                    int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updated_at");
                    int thumbUriIndex = CursorUtil.getColumnIndexOrThrow(cursor, "thumb_uri");
                    int sourceFileUriIndex = CursorUtil.getColumnIndexOrThrow(cursor, "source_file_uri");
                    int sizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "video_file_size_byte");
                    int durationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "video_duration_ms");
                    // Only the first row is read; with no rows, project stays null and is returned
                    // as is.
                    if (cursor.moveToFirst()) {
                        long rowId = cursor.getLong(idIndex);
                        // Nullable text columns are tested with isNull so a NULL cell becomes a
                        // Java null in the Project.
                        if (cursor.isNull(titleIndex)) {
                            title = null;
                        } else {
                            title = cursor.getString(titleIndex);
                        }
                        long createdAt = cursor.getLong(createdAtIndex);
                        long updatedAt = cursor.getLong(updatedAtIndex);
                        if (cursor.isNull(thumbUriIndex)) {
                            thumbUri = null;
                        } else {
                            thumbUri = cursor.getString(thumbUriIndex);
                        }
                        // Argument order must match the Project constructor: id, title,
                        // created_at, updated_at, thumb_uri, source_file_uri, size in bytes,
                        // duration in ms.
                        project = new Project(rowId, title, createdAt, updatedAt, thumbUri, cursor.isNull(sourceFileUriIndex) ? null : cursor.getString(sourceFileUriIndex), cursor.getLong(sizeIndex), cursor.getLong(durationIndex));
                    }
                    return project;
                } finally {
                    // Runs even when mapping throws, closing the cursor first and only then
                    // returning the query to the pool.
                    cursor.close();
                    statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public LiveData<List<Project>> getAllProjects() {
        // Takes no arguments. The statement is kept for as long as the LiveData lives, because the
        // callable below reruns it on each refresh.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM project ORDER BY updated_at DESC", 0);
        // The LiveData watches the project table and reruns call() after writes to it, so
        // observers get a fresh list with the newest updated_at first; false means the query is
        // not wrapped in a transaction.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"project"}, false, new Callable<List<Project>>() {
            public List<Project> call() throws Exception {
                Cursor cursor = DBUtil.query(ProjectDaoImpl.this.database, statement, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "created_at");
                    int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updated_at");
                    int thumbUriIndex = CursorUtil.getColumnIndexOrThrow(cursor, "thumb_uri");
                    int sourceFileUriIndex = CursorUtil.getColumnIndexOrThrow(cursor, "source_file_uri");
                    int sizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "video_file_size_byte");
                    int durationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "video_duration_ms");
                    // Sized to the row count up front; an empty table yields an empty list, never
                    // null.
                    ArrayList<Project> projects = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long rowId = cursor.getLong(idIndex);
                        String title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                        long createdAt = cursor.getLong(createdAtIndex);
                        long updatedAt = cursor.getLong(updatedAtIndex);
                        String thumbUri = cursor.isNull(thumbUriIndex) ? null : cursor.getString(thumbUriIndex);
                        String sourceFileUri = cursor.isNull(sourceFileUriIndex) ? null : cursor.getString(sourceFileUriIndex);
                        projects.add(new Project(rowId, title, createdAt, updatedAt, thumbUri, sourceFileUri, cursor.getLong(sizeIndex), cursor.getLong(durationIndex)));
                    }
                    return projects;
                } finally {
                    // Only the cursor is closed here; the statement must survive for the next
                    // refresh.
                    cursor.close();
                }
            }

            // Releases the pooled query only when this callable is garbage-collected, since every
            // earlier refresh reuses it.
            public void finalize() {
                statement.release();
            }
        });
    }

    @Override
    public Object insert(final Project project, Continuation<? super Long> continuation) {
        // true runs the work on the database's transaction dispatcher; the transaction itself is
        // still opened explicitly below.
        return CoroutinesRoom.execute(this.database, true, new Callable<Long>() {
            public Long call() throws Exception {
                ProjectDaoImpl.this.database.beginTransaction();
                try {
                    // Returns the row id; because the INSERT rewrites an id of 0 to NULL, a
                    // Project built with id 0 gets an id assigned by the database.
                    long insertAndReturnId = ProjectDaoImpl.this.insertionAdapter.insertAndReturnId(project);
                    // Committed only if the insert did not throw; otherwise endTransaction rolls
                    // it back.
                    ProjectDaoImpl.this.database.setTransactionSuccessful();
                    return Long.valueOf(insertAndReturnId);
                } finally {
                    ProjectDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object update(final Project project, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            public Unit call() throws Exception {
                ProjectDaoImpl.this.database.beginTransaction();
                try {
                    // Matches the row by the project's own id; when no row has that id nothing
                    // changes and no error is raised. The affected-row count from handle is
                    // discarded.
                    ProjectDaoImpl.this.updateAdapter.handle(project);
                    ProjectDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ProjectDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object updateTitle(final long id, final String title, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            public Unit call() throws Exception {
                SupportSQLiteStatement statement = ProjectDaoImpl.this.updateTitleStatement.acquire();
                // Index 1 is the title placeholder and index 2 the id, matching UPDATE project SET
                // title = ? WHERE id = ?; a null title stores NULL.
                if (title == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, title);
                }
                statement.bindLong(2, id);
                // The statement is bound before the transaction opens and released in the finally
                // after it ends, so it goes back to the shared holder on success and failure
                // alike.
                ProjectDaoImpl.this.database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    ProjectDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ProjectDaoImpl.this.database.endTransaction();
                    ProjectDaoImpl.this.updateTitleStatement.release(statement);
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteById(long id, Continuation<? super Unit> rawContinuation) {
        // The delete work lives in DeleteByIdCallable, which uses this DAO's database and shared
        // delete statement.
        return CoroutinesRoom.execute(this.database, true, new DeleteByIdCallable(this, id), rawContinuation);
    }

}
