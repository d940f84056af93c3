/*
 * Fixed SQLite helpers: isDatabaseOpen returns false for any database, and execSql throws
 * UnsupportedOperationException for any input.
 */
package db.compat

import androidx.sqlite.db.SupportSQLiteDatabase

object SqliteStubs {
    fun isDatabaseOpen(db: SupportSQLiteDatabase?): Boolean {
        return false
    }

    fun execSql(db: SupportSQLiteDatabase?, sql: String, bindArgs: Array<Any?>?) {
        throw UnsupportedOperationException()
    }
}
