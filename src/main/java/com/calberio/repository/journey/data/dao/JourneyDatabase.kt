/*
 * Declares the Room database at schema version 4, with the AvoidLine and AvoidStop tables and a
 * DAO accessor for each. The companion holds the upgrade steps from versions 1, 2 and 3, collected
 * in the public migrations array. With exportSchema set to false, no schema file is written.
 */
package com.calberio.repository.journey.data.dao

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

@Database(
    entities = [
        AvoidLineDb::class,
        AvoidStopDb::class
    ],
    version = 4,
    exportSchema = false,
)
abstract class JourneyDatabase : RoomDatabase() {
    abstract fun avoidLineDao(): AvoidLineDao
    abstract fun avoidStopDao(): AvoidStopDao

    companion object {
        /**
         * Each step adds one nullable TEXT column to AvoidLine. A version 1 file runs 1→2, 2→3 and
         * 3→4 in turn to reach version 4.
         */
        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE AvoidLine  ADD COLUMN imageTimestamp TEXT")
            }
        }
        private val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE AvoidLine  ADD COLUMN operatorId TEXT")
            }
        }
        private val MIGRATION_3_4 = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE AvoidLine  ADD COLUMN imageName TEXT")
            }
        }

        // Declared after the migrations so they are initialized when the array is built
        val migrations = arrayOf(
            MIGRATION_1_2,
            MIGRATION_2_3,
            MIGRATION_3_4
        )
    }
}
