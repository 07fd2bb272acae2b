/*
 * Declares the Room database that stores PlaceDb rows at schema version 13, with
 * StringListConverter applied to its columns. The companion holds the upgrade steps; its single
 * migration takes version 12 to 13 by adding a gisTypeId text column to Place.
 */
package com.calberio.repository.searchplace.util

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.calberio.repository.core.util.database.StringListConverter
import com.calberio.repository.searchplace.data.PlaceDao
import com.calberio.repository.searchplace.data.model.PlaceDb

@Database(entities = [PlaceDb::class], version = 13, exportSchema = false)
@TypeConverters(StringListConverter::class)
abstract class SearchDatabase : RoomDatabase() {
    abstract fun placeDao(): PlaceDao

    companion object {

        val migrations = arrayOf<Migration>(
            object : Migration(12, 13) {
                override fun migrate(database: SupportSQLiteDatabase) {
                    // Existing rows get NULL in the new column, and this array has no step for
                    // databases older than 12.
                    database.execSQL("ALTER TABLE Place ADD COLUMN gisTypeId TEXT")
                }
            }
        )
    }
}
