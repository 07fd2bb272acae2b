package com.calberio.repository.searchplace.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.calberio.repository.searchplace.data.model.PlaceDb

@Dao
interface PlaceDao {

    /**
     * The most recently saved first: saving a place again gives it a new rowid.
     */
    @Query("SELECT * FROM ${PlaceDb.TABLE_NAME} ORDER BY rowid DESC")
    fun selectAll(): List<PlaceDb>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(place: PlaceDb)

    /**
     * Returns the number of rows deleted.
     */
    @Query("DELETE FROM ${PlaceDb.TABLE_NAME} WHERE ${PlaceDb.COLUMN_PLACE_ID} = :placeId")
    fun deleteByPlaceId(placeId: String): Int

    @Query("DELETE FROM ${PlaceDb.TABLE_NAME}")
    fun deleteAll()
}
