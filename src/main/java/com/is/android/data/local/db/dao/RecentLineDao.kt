package com.`is`.android.data.local.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.`is`.android.data.local.db.entities.RecentScheduleLine

@Dao
interface RecentLineDao {

    /**
     * Opening an item again replaces its row, so it moves to the top.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(item: RecentScheduleLine)

    @Delete
    fun delete(item: RecentScheduleLine)

    @Delete
    fun deleteAll(items: List<RecentScheduleLine>)

    /**
     * Most recently opened first.
     */
    @Query("SELECT * FROM recent_schedule_lines ORDER BY date DESC")
    fun getAll(): List<RecentScheduleLine>
}
