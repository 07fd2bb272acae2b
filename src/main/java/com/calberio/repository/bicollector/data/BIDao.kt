package com.calberio.repository.bicollector.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import com.calberio.repository.bicollector.models.BIContentEntity
import com.calberio.repository.bicollector.models.BITagEntity
import com.calberio.repository.bicollector.models.BITagWithContentEntity

@Dao
interface BIDao {

    /**
     * The oldest tags first, at most limit of them, each with its contents.
     */
    @Transaction
    @Query("SELECT * FROM bi_tag ORDER BY biTagId LIMIT :limit")
    fun getAll(limit: Int): List<BITagWithContentEntity>

    /**
     * Their contents go with them through the foreign key.
     */
    @Query("DELETE FROM bi_tag WHERE biTagId IN (:biTagIds)")
    fun deleteAll(biTagIds: List<Long>)

    @Insert
    fun insertBITagEntity(biTag: BITagEntity): Long

    @Insert
    fun insert(biContents: List<BIContentEntity>)
}
