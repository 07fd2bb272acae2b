/*
 * Room DAO for the avoided-stop table: read everything, insert or replace, and delete by place id.
 */
package com.calberio.repository.journey.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface AvoidStopDao {

    /**
     * Returns an empty list when no stop is stored.
     */
    @Query("SELECT * FROM ${AvoidStopDb.TABLE_NAME}")
    fun getAll(): List<AvoidStopDb>

    /**
     * Avoiding a stop again replaces its stored copy.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(avoidStop: AvoidStopDb)

    /**
     * The id is compared to the place id column, and an unknown id removes no row.
     */
    @Query("DELETE FROM ${AvoidStopDb.TABLE_NAME} WHERE ${AvoidStopDb.COLUMN_PLACE_ID} = :id")
    fun delete(id: String)
}
