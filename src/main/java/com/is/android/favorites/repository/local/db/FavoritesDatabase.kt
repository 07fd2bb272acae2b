/*
 * Declares the Room database for favorite lines, places and schedules, together with the schema
 * migrations from version 2 up to 7. Each factory returns a new Migration whose migrate body runs
 * raw SQL, and Room applies them in version order, so each step relies on the schema the previous
 * one left. The helper object rebuilds a table through a temporary copy, driven by a map from each
 * new column definition to its source column.
 */
package com.`is`.android.favorites.repository.local.db

import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.calberio.log.Timber
import com.`is`.android.favorites.repository.local.db.dao.FavoriteLineDao
import com.`is`.android.favorites.repository.local.db.dao.FavoritePlaceDao
import com.`is`.android.favorites.repository.local.db.dao.FavoriteScheduleDao

abstract class FavoritesDatabase : RoomDatabase() {
    companion object {
        const val DATABASE_NAME = "favorites_local.db"

        @JvmStatic
        fun migration2To3() = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Timber.d("MIGRATION 2 -> 3")

                with(DbMigrationsHelper) {

                    // Keys are full column definitions for the new table and values are the source
                    // columns, e.g. "label TEXT".toExisting() yields the pair ("label TEXT",
                    // "label").
                    val shared = mapOf(
                        "favoriteId TEXT NOT NULL".toExisting(),
                        "localId TEXT NOT NULL".toExisting(),
                        "label TEXT".toExisting(),
                        "`order` INTEGER NOT NULL".toExisting(),
                        "data TEXT".toExisting()
                    )

                    val primaryKeys = listOf("favoriteId")

                    // Searches and lines get the same five columns.
                    alterTable(database, "searches", shared, primaryKeys)

                    alterTable(database, "lines", shared, primaryKeys)

                    // Places keep the shared columns plus type and picto; map plus map keeps
                    // insertion order, so the extra columns come last in the new table.
                    alterTable(
                        database,
                        "places",
                        shared + mapOf(
                            "type TEXT".toExisting(),
                            "picto TEXT".toExisting()
                        ),
                        primaryKeys
                    )

                    alterTable(
                        database,
                        "schedules",
                        shared + mapOf(
                            "favoriteType TEXT".toExisting()
                        ),
                        primaryKeys
                    )

                    // Dropping the old table removed its indexes, and the rebuilt table is created
                    // without any, so the unique index is added afterwards; duplicate localId
                    // values would make this statement fail.
                    database.execSQL("CREATE UNIQUE INDEX index_searches_localId ON searches(localId)")
                }
            }
        }

        @JvmStatic
        fun migration3to4() = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Timber.d("MIGRATION 3 -> 4")

                // STOP_AREA -> STOPAREA, STOP_POINT -> STOPPOINT
                // PARK_AND_RIGHT -> PARKANDRIDE
                // COMPANY_PLACE -> COMPANYPLACE

                // execSQL runs a single statement, so each update is issued on its own
                database.execSQL("UPDATE places SET type = 'STOPAREA' WHERE type = 'STOP_AREA'")
                database.execSQL("UPDATE places SET type = 'STOPPOINT' WHERE type = 'STOP_POINT'")
                database.execSQL("UPDATE places SET type = 'PARKANDRIDE' WHERE type = 'PARK_AND_RIGHT'")
                database.execSQL("UPDATE places SET type = 'COMPANYPLACE' WHERE type = 'COMPANY_PLACE'")
            }
        }

        @JvmStatic
        fun migration4to5() = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Timber.d("MIGRATION 4 -> 5")
                // Without IF EXISTS, the searches table must be present, as the 2 -> 3 step leaves
                // it.
                database.execSQL("DROP TABLE searches")
            }
        }

        @JvmStatic
        fun migration5to6() = object : Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Timber.d("MIGRATION 5 -> 6")
                // each table is renamed, recreated with favoriteId as its own primary key, refilled and the old one dropped
                database.execSQL("ALTER TABLE schedules RENAME TO schedules_old")
                database.execSQL("CREATE TABLE schedules (favoriteId TEXT NOT NULL PRIMARY KEY, favoriteType TEXT,localId TEXT NOT NULL, label TEXT, `order` INTEGER NOT NULL, data TEXT)")
                // The INSERT has no column list, so the SELECT order must match the CREATE order
                // above, with favoriteType second.
                database.execSQL("INSERT INTO schedules SELECT favoriteId, favoriteType, localId, label, `order`, data FROM schedules_old")
                database.execSQL("DROP TABLE schedules_old")
                database.execSQL("ALTER TABLE places RENAME TO places_old")
                database.execSQL("CREATE TABLE places (favoriteId TEXT NOT NULL PRIMARY KEY, type TEXT, picto TEXT,localId TEXT NOT NULL, label TEXT, `order` INTEGER NOT NULL, data TEXT)")
                database.execSQL("INSERT INTO places SELECT favoriteId, type, picto, localId, label, `order`, data FROM places_old")
                database.execSQL("DROP TABLE places_old")
                database.execSQL("ALTER TABLE lines RENAME TO lines_old")
                database.execSQL("CREATE TABLE lines (favoriteId TEXT NOT NULL PRIMARY KEY,localId TEXT NOT NULL, label TEXT, `order` INTEGER NOT NULL, data TEXT)")
                database.execSQL("INSERT INTO lines SELECT favoriteId, localId, label, `order`, data FROM lines_old")
                database.execSQL("DROP TABLE lines_old")
            }
        }

        @JvmStatic
        fun migration6to7() = object : Migration(6, 7) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Timber.d("MIGRATION 6 -> 7")
                // SQLite requires a default for an added NOT NULL column, and every existing place
                // row receives 1.
                database.execSQL("ALTER TABLE  places add column canBeDeleted INTEGER DEFAULT 1 NOT NULL")
            }
        }

    }

    object DbMigrationsHelper {
        /**
         * Rebuilds a table with the given column definitions and primary keys:
         * creates a xxxxx_temp table, copies into it every column whose source is not null
         * from the old table, drops the old table and renames the temp one.
         */
        fun alterTable(
            db: SupportSQLiteDatabase,
            tableName: String,
            columns: Map<String, String?>,
            primaryKeys: List<String>
        ) {
            // For lines with the shared map this runs CREATE TABLE lines_temp (favoriteId TEXT NOT
            // NULL, localId TEXT NOT NULL, label TEXT, `order` INTEGER NOT NULL, data TEXT,
            // PRIMARY KEY(favoriteId)).
            db.execSQL("CREATE TABLE ${tableName}_temp (${columns.map { it.key }.joinToString()}, PRIMARY KEY(${primaryKeys.joinToString()}))")

            // Columns paired with null, as from toNothing, are created but not copied, so they
            // take their default or NULL in every row.
            columns.filter { it.value != null }.also {
                db.execSQL(
                    buildString {
                        // Target names come from the first word of each definition, so a
                        // definition must start with the column name, e.g. "`order` INTEGER NOT
                        // NULL" gives `order`.
                        append("INSERT INTO ${tableName}_temp (${it.map { it.key.substringBefore(' ') }.joinToString()}) ")
                        append("SELECT ${it.map { it.value }.joinToString()} ")
                        append("FROM $tableName")
                    }
                )
            }

            db.execSQL("DROP TABLE $tableName")
            db.execSQL("ALTER TABLE ${tableName}_temp RENAME TO $tableName")
        }

        /**
         * Without an argument the source column is the first word of the definition, and passing
         * column reads an old column with a different name.
         */
        fun String.toExisting(column: String? = null) =
            Pair(this, column ?: substringBefore(' '))

        /**
         * Marks a new column that has no source in the old table.
         */
        fun String.toNothing() = Pair<String, String?>(this, null)

    }

    /**
     * Room generates the implementations of these DAO getters.
     */
    abstract fun favoriteLineDao(): FavoriteLineDao
    abstract fun favoritePlaceDao(): FavoritePlaceDao
    abstract fun favoriteScheduleDao(): FavoriteScheduleDao
}
