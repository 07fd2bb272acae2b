package com.calberio.repository.core.data.transport.networkplans

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface NetworkPlanDao {

    @Query("SELECT * FROM network_plans")
    fun allStream(): Flow<List<PlanEntity>>

    @Query("SELECT * FROM network_plans")
    fun all(): List<PlanEntity>

    /**
     * Since MIGRATION_5_6 a link may appear on several rows; the first one is returned.
     */
    @Query("SELECT * FROM network_plans WHERE link = :link LIMIT 1")
    operator fun get(link: String): PlanEntity?

    /**
     * An id of 0 lets SQLite assign one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(plan: PlanEntity)

    @Delete
    fun delete(plan: PlanEntity)

    @Query("DELETE FROM network_plans")
    fun deleteAll()

    @Query("UPDATE network_plans SET lastSavedTimestamp = :lastSavedTimestamp WHERE link = :link")
    fun updateLastSaved(link: String, lastSavedTimestamp: Long)
}
