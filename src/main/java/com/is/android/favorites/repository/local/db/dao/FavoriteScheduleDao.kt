/*
 * Room access to the schedules table, keyed by favoriteId. Inserts and updates replace a row that
 * has the same key, and list reads are sorted by the order column. FavoriteScheduleDao_Impl
 * supplies the SQL behind each abstract method.
 */
package com.`is`.android.favorites.repository.local.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.`is`.android.favorites.repository.local.db.entity.FavoriteSchedule

@Dao
abstract class FavoriteScheduleDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(favoriteSchedule: FavoriteSchedule): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertAll(favoriteSchedules: List<FavoriteSchedule>)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract fun update(favoriteSchedule: FavoriteSchedule)

    @Query("DELETE FROM schedules WHERE favoriteId = :favoriteId")
    abstract fun deleteById(favoriteId: String?)

    /**
     * Returns how many rows were removed; an empty table gives 0.
     */
    @Query("DELETE FROM schedules")
    abstract fun deleteAll(): Int

    @Query("UPDATE schedules SET `order` = :order WHERE favoriteId = :id")
    abstract fun updateOrder(id: String?, order: Int): Int

    /**
     * Calls updateOrder and drops its changed-row count, for callers that don't need it.
     */
    fun updateOrderValue(favoriteId: String?, order: Int) {
        updateOrder(favoriteId, order)
    }

    @Query("SELECT * FROM schedules ORDER BY `order`")
    abstract fun fetchAllLive(): LiveData<List<FavoriteSchedule>>

    @Query("SELECT * FROM schedules ORDER BY `order`")
    abstract fun fetchAll(): List<FavoriteSchedule>

    /**
     * Emits null while no row has that id, and emits again after every write to the schedules
     * table.
     */
    @Query("SELECT * FROM schedules WHERE favoriteId = :id")
    abstract fun fetchByIdLive(id: String?): LiveData<FavoriteSchedule>
}
