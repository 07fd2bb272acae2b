package com.calberio.repository.searchplace.util

import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.calberio.repository.searchplace.data.PlaceDao

abstract class SearchDatabase : RoomDatabase() {
    abstract fun placeDao(): PlaceDao

    companion object {

        val migrations = arrayOf<Migration>(
            object : Migration(12, 13) {
                override fun migrate(database: SupportSQLiteDatabase) {
                    database.execSQL("ALTER TABLE Place ADD COLUMN gisTypeId TEXT")
                }
            }
        )
    }
}
