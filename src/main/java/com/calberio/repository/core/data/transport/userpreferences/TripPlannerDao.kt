/*
 * Room access to the one row of trip_planner, read as a Flow that emits again whenever the table
 * changes.
 */
package com.calberio.repository.core.data.transport.userpreferences

import androidx.room.Dao
import androidx.room.Query
import com.calberio.repository.core.data.transport.userpreferences.model.TripPlannerEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface TripPlannerDao {

    /**
     * Emits null while no preferences are stored.
     */
    @Query("SELECT * FROM trip_planner LIMIT 1")
    fun read(): Flow<TripPlannerEntity?>
}
