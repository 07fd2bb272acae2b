/*
 * A Room database with the tag and content tables, reached only through BIDao, at version 1 with
 * no exported schema.
 */
package com.calberio.repository.bicollector.data

import androidx.room.Database
import androidx.room.RoomDatabase
import com.calberio.repository.bicollector.models.BIContentEntity
import com.calberio.repository.bicollector.models.BITagEntity

/**
 * Tags stored until the BI worker sends them.
 */
@Database(
    entities = [
        BITagEntity::class,
        BIContentEntity::class,
    ],
    version = 1,
    exportSchema = false,
)
abstract class BIDatabase : RoomDatabase() {
    /**
     * BIRepositoryModule provides this DAO as a singleton.
     */
    abstract fun biDao(): BIDao
}
