/*
 * Room DAO for the avoided-line table: read everything, insert or replace, and delete by place id.
 */
package com.calberio.repository.journey.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface AvoidLineDao {

    /**
     * Returns an empty list when no line is stored.
     */
    @Query("SELECT * FROM ${AvoidLineDb.TABLE_NAME}")
    fun getAll(): List<AvoidLineDb>

    /**
     * Avoiding a line again replaces its stored copy.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(avoidLine: AvoidLineDb)

    /**
     * The id is compared to the place id column, and an unknown id removes no row.
     */
    @Query("DELETE FROM ${AvoidLineDb.TABLE_NAME} WHERE ${AvoidLineDb.COLUMN_PLACE_ID} = :id")
    fun delete(id: String)
}
