/*
 * Room DAO for the lines table. Inserts replace any row with the same favoriteId, deletes go by id
 * or clear the table, and reads sort rows by the order column. Reads come back either once or as
 * LiveData; except for fetchAllLive, every method blocks on the database.
 */
package com.`is`.android.favorites.repository.local.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.`is`.android.favorites.repository.local.db.entity.FavoriteLine

@Dao
abstract class FavoriteLineDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(favoriteLine: FavoriteLine): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertAll(favoriteLines: List<FavoriteLine>)

    @Query("DELETE FROM lines WHERE favoriteId = :favoriteId")
    abstract fun deleteById(favoriteId: String?)

    @Query("DELETE FROM lines")
    abstract fun deleteAll(): Int

    @Query("UPDATE lines SET `order` = :order WHERE favoriteId = :id")
    abstract fun updateOrder(id: String?, order: Int): Int

    /**
     * Drops the updated-row count, so an id that matches no row passes silently.
     */
    fun updateOrderValue(favoriteId: String?, order: Int) {
        updateOrder(favoriteId, order)
    }

    @Query("SELECT * FROM lines ORDER BY `order`")
    abstract fun fetchAllLive(): LiveData<List<FavoriteLine>>

    @Query("SELECT * FROM lines ORDER BY `order`")
    abstract fun fetchAll(): List<FavoriteLine>
}
