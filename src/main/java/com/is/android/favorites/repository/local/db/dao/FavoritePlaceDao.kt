/*
 * Room access to the places table, keyed by favoriteId. Inserts and updates replace a row that has
 * the same key. Reads come back sorted by the order column, either as LiveData, as a Flow or as a
 * plain list. updateData swaps the whole content inside one transaction.
 */
package com.`is`.android.favorites.repository.local.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace
import kotlinx.coroutines.flow.Flow

/**
 * Its implementation, FavoritePlaceDao_Impl, is kept in the sources rather than generated, so this
 * class carries no @Dao.
 */
abstract class FavoritePlaceDao {

    /**
     * REPLACE deletes any row with the same favoriteId primary key, then writes this one. The Long
     * returned is the rowid of the written row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(favoritePlace: FavoritePlace?): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertAll(favoritePlaces: List<FavoritePlace>)

    @Delete
    abstract fun delete(favoritePlace: FavoritePlace)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract fun update(favoritePlace: FavoritePlace)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract fun updateAll(favoritePlaces: List<FavoritePlace>)

    /**
     * Replaces the whole table with the given places.
     */
    @Transaction
    open fun updateData(favoritePlaces: List<FavoritePlace>) {
        // The delete must come first, so that rows missing from the new list are gone. Under
        // @Transaction, an insert that throws also rolls back this delete, and the old rows stay.
        deleteAll()
        insertAll(favoritePlaces)
    }

    @Query("DELETE FROM places WHERE favoriteId = :favoriteId")
    abstract fun deleteById(favoriteId: String?)

    @Query("DELETE FROM places")
    abstract fun deleteAll(): Int

    /**
     * Returns the number of rows changed: 1 when the id exists, 0 when it does not.
     */
    @Query("UPDATE places SET `order` = :order WHERE favoriteId = :id")
    abstract fun updateOrder(id: String?, order: Int): Int

    @Query("SELECT * FROM places ORDER BY `order`")
    abstract fun fetchAllLive(): LiveData<List<FavoritePlace>>

    @Query("SELECT * FROM places ORDER BY `order`")
    abstract fun fetchAllFlow(): Flow<List<FavoritePlace>>

    @Query("SELECT * FROM places WHERE favoriteId = :id")
    abstract fun fetchByIdLive(id: String?): LiveData<FavoritePlace>

    @Query("SELECT * FROM places ORDER BY `order`")
    abstract fun fetchAll(): List<FavoritePlace>

    /**
     * Returns null when no row has that favoriteId.
     */
    @Query("SELECT * FROM places WHERE favoriteId = :id")
    abstract fun fetchById(id: String?): FavoritePlace?

    @Query("SELECT count(*) FROM places WHERE label = :label OR picto = :picto")
    abstract fun countPlacesWithSameNameOrIcon(label: String?, picto: String?): Int

    /**
     * Gives 0 or 1, since favoriteId is the primary key.
     */
    @Query("SELECT count(*) FROM places WHERE favoriteId = :favoriteId")
    abstract fun exists(favoriteId: String?): Int
}
