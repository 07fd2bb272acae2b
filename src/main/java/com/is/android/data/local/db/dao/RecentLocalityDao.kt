package com.`is`.android.data.local.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.`is`.android.data.local.db.entities.RecentScheduleLocality

@Dao
interface RecentLocalityDao {

    /**
     * Opening an item again replaces its row, so it moves to the top.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(item: RecentScheduleLocality)

    @Delete
    fun delete(item: RecentScheduleLocality)

    @Delete
    fun deleteAll(items: List<RecentScheduleLocality>)

    /**
     * Most recently opened first.
     */
    @Query("SELECT * FROM recent_schedule_localities ORDER BY date DESC")
    fun getAll(): List<RecentScheduleLocality>
}
