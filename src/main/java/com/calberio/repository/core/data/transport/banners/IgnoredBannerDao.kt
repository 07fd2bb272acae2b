/*
 * Room DAO for closed banners: a Flow of their ids, and an insert that replaces on conflict so
 * closing one twice keeps one row.
 */
package com.calberio.repository.core.data.transport.banners

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface IgnoredBannerDao {

    @Query("SELECT id FROM ignored_banners")
    fun getIgnoredBannerIds(): Flow<List<String>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(ignoredBanner: IgnoredBanner)
}
