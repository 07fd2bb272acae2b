package com.`is`.android.data.local.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.`is`.android.data.local.db.entities.RecentScheduleStop

@Dao
interface RecentStopDao {

    /**
     * Opening an item again replaces its row, so it moves to the top.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(item: RecentScheduleStop)

    @Delete
    fun delete(item: RecentScheduleStop)

    @Delete
    fun deleteAll(items: List<RecentScheduleStop>)

    /**
     * Most recently opened first.
     */
    @Query("SELECT * FROM recent_schedule_stops ORDER BY date DESC")
    fun getAll(): List<RecentScheduleStop>
}
