/*
 * Room access to seen_disruptions: a stream of every stored id, an insert that replaces on a
 * matching id, and a delete of rows whose expires_on is strictly below a given time.
 */
package com.calberio.repository.core.data.transport.disruptions

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface DisruptionDao {

    @Query("SELECT id FROM seen_disruptions")
    fun getSeenDisruptionIds(): Flow<List<String>>

    /**
     * Seeing a disruption again only moves its end.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun markDisruptionAsSeen(seenDisruption: SeenDisruption)

    @Query("DELETE FROM seen_disruptions WHERE expires_on < :before")
    fun clearDisruptionsBefore(before: Long)
}
