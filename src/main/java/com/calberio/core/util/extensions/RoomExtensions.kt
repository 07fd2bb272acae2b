/*
 * Builds a Room Migration between two schema versions from a lambda, which Room calls with the
 * database when it runs that migration.
 */
package com.calberio.core.util.extensions

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

fun migration(
    startVersion: Int,
    endVersion: Int,
    block: (db: SupportSQLiteDatabase) -> Unit
) : Migration = object : Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        block.invoke(database)
    }
}
