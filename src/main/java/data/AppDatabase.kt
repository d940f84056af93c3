package data

import android.content.Context
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import app.database.project.ProjectDao
import app.database.project.ProjectDaoImpl

/**
 * The app's Room database, opened by its constructor. Written by hand the way Room's compiler would
 * generate it, so the hand-written ProjectDaoImpl is its only DAO.
 */
class AppDatabase(context: Context) : RoomDatabase() {
    private var projectDao: ProjectDao? = null

    init {
        val ioExecutor = ArchTaskExecutor.getIOThreadExecutor()
        init(
            DatabaseConfiguration(
                context, DATABASE_NAME, FrameworkSQLiteOpenHelperFactory(), MigrationContainer(), null,
                false, JournalMode.TRUNCATE, ioExecutor, ioExecutor,
                false, true, false, null
            )
        )
    }

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        val callback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(1) {
            override fun createAllTables(db: SupportSQLiteDatabase) {
                db.execSQL(CREATE_PROJECT_TABLE)
            }

            override fun dropAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE IF EXISTS `project`")
            }

            override fun onCreate(db: SupportSQLiteDatabase) {
                mCallbacks?.forEach { it.onCreate(db) }
            }

            override fun onOpen(db: SupportSQLiteDatabase) {
                mDatabase = db
                internalInitInvalidationTracker(db)
                mCallbacks?.forEach { it.onOpen(db) }
            }
        }, IDENTITY_HASH, IDENTITY_HASH)
        return config.sqliteOpenHelperFactory.create(
            SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(callback).build()
        )
    }

    override fun createInvalidationTracker(): InvalidationTracker {
        return InvalidationTracker(this, HashMap(), HashMap(), "project")
    }

    override fun clearAllTables() {
        assertNotMainThread()
        beginTransaction()
        try {
            openHelper.writableDatabase.execSQL("DELETE FROM `project`")
            setTransactionSuccessful()
        } finally {
            endTransaction()
        }
    }

    @Synchronized
    fun projectDao(): ProjectDao {
        return projectDao ?: ProjectDaoImpl(this).also { projectDao = it }
    }

    companion object {
        const val DATABASE_NAME = "video_subtitles_maker.db"

        /** Columns follow Project's @ColumnInfo names; id is assigned by SQLite. */
        const val CREATE_PROJECT_TABLE = "CREATE TABLE IF NOT EXISTS `project` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `thumb_uri` TEXT, `source_file_uri` TEXT, `video_file_size_byte` INTEGER NOT NULL, `video_duration_ms` INTEGER NOT NULL)"

        /** MD5 of the schema above; a database written under another schema fails to open. */
        private const val IDENTITY_HASH = "6ee5ad48903aa43e91ad734bdab48f70"
    }
}
