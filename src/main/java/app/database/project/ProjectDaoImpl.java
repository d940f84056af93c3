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

/**
 * Room DAO for the project table. Each write runs inside its own transaction, and suspend methods
 * pass their work and continuation to CoroutinesRoom.execute.
 */
public final class ProjectDaoImpl extends ProjectDao {
    public final RoomDatabase database;
    public final ProjectInsertionAdapter insertionAdapter;
    public final ProjectUpdateAdapter updateAdapter;
    public final UpdateTitleStatement updateTitleStatement;
    public final DeleteByIdStatement deleteByIdStatement;

    /**
     * These statement holders are built once and shared by every call, so each use must pair
     * acquire with release.
     */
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
        // The query is acquired outside the callable and released inside it, so the callable must
        // run exactly once per call of this method.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM project WHERE id = ?", 1);
        acquire.bindLong(1, id);
        // false means no transaction is opened for this read. The cancellation signal, handed to
        // the query too, lets a cancelled coroutine abort the running query.
        final CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, cancellationSignal, new Callable<Project>() {
            public Project call() throws Exception {
                String str;
                String str2;
                Project project = null;
                Cursor query = DBUtil.query(ProjectDaoImpl.this.database, acquire, false, cancellationSignal);
                try {
                    // Columns are found by name, so the order of SELECT * does not matter. A
                    // missing column throws here rather than misreading data.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "title");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "created_at");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "updated_at");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "thumb_uri");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "source_file_uri");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "video_file_size_byte");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "video_duration_ms");
                    // Only the first row is read. With no matching id the result is null.
                    if (query.moveToFirst()) {
                        long j = query.getLong(columnIndexOrThrow);
                        // title, thumb_uri and source_file_uri may be NULL and map to null. The
                        // other columns are read as longs.
                        if (query.isNull(columnIndexOrThrow2)) {
                            str = null;
                        } else {
                            str = query.getString(columnIndexOrThrow2);
                        }
                        long j2 = query.getLong(columnIndexOrThrow3);
                        long j3 = query.getLong(columnIndexOrThrow4);
                        if (query.isNull(columnIndexOrThrow5)) {
                            str2 = null;
                        } else {
                            str2 = query.getString(columnIndexOrThrow5);
                        }
                        project = new Project(j, str, j2, j3, str2, query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6), query.getLong(columnIndexOrThrow7), query.getLong(columnIndexOrThrow8));
                    }
                    return project;
                } finally {
                    // Cursor and query are both released whether mapping succeeds or throws.
                    query.close();
                    acquire.release();
                }
            }
        }, continuation);
    }

    @Override
    public LiveData<List<Project>> getAllProjects() {
        // Rows are ordered by updated_at descending, so the most recently updated project comes
        // first.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM project ORDER BY updated_at DESC", 0);
        // The callable reruns whenever the project table is invalidated. The same query is reused
        // across runs, so call does not release it.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"project"}, false, new Callable<List<Project>>() {
            public List<Project> call() throws Exception {
                Cursor query = DBUtil.query(ProjectDaoImpl.this.database, acquire, false, null);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "title");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "created_at");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "updated_at");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "thumb_uri");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "source_file_uri");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "video_file_size_byte");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "video_duration_ms");
                    // The list is sized to the row count. An empty table yields an empty list,
                    // never null.
                    ArrayList<Project> arrayList = new ArrayList<>(query.getCount());
                    while (query.moveToNext()) {
                        long j = query.getLong(columnIndexOrThrow);
                        String str = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                        long j2 = query.getLong(columnIndexOrThrow3);
                        long j3 = query.getLong(columnIndexOrThrow4);
                        String str2 = query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5);
                        String str3 = query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6);
                        arrayList.add(new Project(j, str, j2, j3, str2, str3, query.getLong(columnIndexOrThrow7), query.getLong(columnIndexOrThrow8)));
                    }
                    return arrayList;
                } finally {
                    query.close();
                }
            }

            // The shared query is released only when the callable itself is collected, after its
            // last possible rerun.
            public void finalize() {
                acquire.release();
            }
        });
    }

    @Override
    public Object insert(Project project, Continuation<? super Long> continuation) {
        final Project project2 = project;
        // true marks this as a write. The returned Long is the row id that INSERT OR REPLACE
        // inserted or replaced.
        return CoroutinesRoom.execute(this.database, true, new Callable<Long>() {
            public Long call() throws Exception {
                ProjectDaoImpl.this.database.beginTransaction();
                try {
                    // With id 0, SQLite assigns a fresh id; see the insert query.
                    long insertAndReturnId = ProjectDaoImpl.this.insertionAdapter.insertAndReturnId(project2);
                    ProjectDaoImpl.this.database.setTransactionSuccessful();
                    return Long.valueOf(insertAndReturnId);
                } finally {
                    ProjectDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object update(Project project, Continuation<? super Unit> continuation) {
        final Project project2 = project;
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            public Unit call() throws Exception {
                ProjectDaoImpl.this.database.beginTransaction();
                try {
                    // Rows are matched by id. A Project whose id has no row updates nothing and
                    // does not fail.
                    ProjectDaoImpl.this.updateAdapter.handle(project2);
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
                SupportSQLiteStatement acquire = ProjectDaoImpl.this.updateTitleStatement.acquire();
                String str = title;
                // A null title stores SQL NULL in the column.
                if (str == null) {
                    acquire.bindNull(1);
                } else {
                    acquire.bindString(1, str);
                }
                // Parameters follow the query order: 1 is the title, 2 is the id.
                acquire.bindLong(2, id);
                // Binding happens before the transaction starts. The finally block still releases
                // the statement if execution fails.
                ProjectDaoImpl.this.database.beginTransaction();
                try {
                    acquire.executeUpdateDelete();
                    ProjectDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ProjectDaoImpl.this.database.endTransaction();
                    ProjectDaoImpl.this.updateTitleStatement.release(acquire);
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteById(long id, Continuation<? super Unit> rawContinuation) {
        // Runs as a write. The callable releases the shared delete statement itself.
        return CoroutinesRoom.execute(this.database, true, new DeleteByIdCallable(this, id), rawContinuation);
    }

}
