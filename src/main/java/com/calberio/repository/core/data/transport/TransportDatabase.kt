/*
 * Declares a Room database that exposes four DAOs over the transport tables, plus a companion
 * holding the schema migrations from version 2 up to 7. Room applies these steps in order when it
 * upgrades across several versions. For example, 4 to 6 runs the 4→5 step and then the 5→6 step.
 */
package com.calberio.repository.core.data.transport

import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.calberio.repository.core.data.transport.banners.IgnoredBannerDao
import com.calberio.repository.core.data.transport.disruptions.DisruptionDao
import com.calberio.repository.core.data.transport.networkplans.NetworkPlanDao
import com.calberio.repository.core.data.transport.userpreferences.TripPlannerDao

abstract class TransportDatabase : RoomDatabase() {
    abstract fun networkPlanDao(): NetworkPlanDao
    abstract fun disruptionDao(): DisruptionDao
    abstract fun tripPlannerDao(): TripPlannerDao
    abstract fun ignoredBannersDao(): IgnoredBannerDao

    companion object Migrations {
        /**
         * The link column is the primary key here, so each link maps to at most one plan row. IF
         * NOT EXISTS turns the step into a no-op when the table is already there.
         */
        val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // only network_plan
                database.execSQL(
                    """CREATE TABLE IF NOT EXISTS network_plans (
                        label TEXT NOT NULL,
                        lastSavedTimestamp INTEGER,
                        link TEXT NOT NULL PRIMARY KEY,
                        lastModifiedAt INTEGER,
                        sizeInMb REAL,
                        source TEXT,
                        categoryLabel TEXT,
                        categoryCode INTEGER
                    )"""
                )
            }
        }
        val MIGRATION_3_4 = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // SQLite requires a DEFAULT when adding a NOT NULL column, so existing rows
                // receive 'TRAFFIC' and 'MEDIUM'.
                database.execSQL("ALTER TABLE `disruptions`  ADD COLUMN category TEXT NOT NULL DEFAULT 'TRAFFIC'")
                database.execSQL("ALTER TABLE `disruptions`  ADD COLUMN criticity TEXT NOT NULL DEFAULT 'MEDIUM'")
            }
        }

        val MIGRATION_4_5 = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Without IF EXISTS, each DROP raises an error if its table is absent, so both
                // tables must exist at version 4. Their rows are discarded rather than migrated.
                database.execSQL("DROP TABLE `ignored_disruption`")
                database.execSQL("DROP TABLE `disruptions`")
            }
        }

        val MIGRATION_5_6 = object : Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // SQLite cannot change a table's primary key in place, so the table is rebuilt:
                // rename the old one, create the new shape, copy the rows, and drop the old one.
                database.execSQL("ALTER TABLE `network_plans` RENAME TO `network_plans_old`")
                database.execSQL(
                    """CREATE TABLE IF NOT EXISTS network_plans (
                        id INTEGER NOT NULL PRIMARY KEY,
                        label TEXT NOT NULL,
                        lastSavedTimestamp INTEGER,
                        link TEXT NOT NULL,
                        lastModifiedAt INTEGER,
                        sizeInMb REAL,
                        source TEXT,
                        categoryLabel TEXT,
                        categoryCode INTEGER
                )"""
                )

                // The id column is omitted, so as an INTEGER PRIMARY KEY it is filled from the
                // rowid. For example, three old rows receive ids 1, 2 and 3. Since link is no
                // longer unique, later inserts may repeat a link.
                database.execSQL(
                    """INSERT INTO network_plans(
                        label, lastSavedTimestamp, link, lastModifiedAt,
                        sizeInMb, source, categoryLabel, categoryCode)
                    SELECT label, lastSavedTimestamp, link, lastModifiedAt,
                        sizeInMb, source, categoryLabel, categoryCode                    
                    FROM network_plans_old"""
                )

                // Dropping the renamed copy last ensures the rows are copied before the old table
                // disappears.
                database.execSQL("DROP TABLE `network_plans_old`")
            }
        }

        val MIGRATION_6_7 = object : Migration(6, 7) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Each disruption id is stored once, since it is the primary key. Every row must
                // carry an expires_on value.
                database.execSQL("""
                    CREATE TABLE IF NOT EXISTS `seen_disruptions`(
                        `id` TEXT PRIMARY KEY NOT NULL,
                        `expires_on` INTEGER NOT NULL
                    )
                    """)
            }
        }
    }
}
