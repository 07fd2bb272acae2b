package com.calberio.repository.bicollector.models

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A tag waiting to be sent; its id is assigned on insert and links its contents.
 */
@Entity(tableName = "bi_tag")
data class BITagEntity(
    @PrimaryKey(autoGenerate = true)
    val biTagId: Long = 0,
    val tag: String,
)
