/*
 * Room row for one entry under a bi_tag row; biTagId holds the parent's id, and the index on it
 * serves lookups of a tag's contents and the cascade when the tag is deleted.
 */
package com.calberio.repository.bicollector.models

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * One key-value pair of a tag. Deleting the tag deletes its contents.
 */
@Entity(
    tableName = "bi_content",
    foreignKeys = [
        ForeignKey(
            entity = BITagEntity::class,
            parentColumns = ["biTagId"],
            childColumns = ["biTagId"],
            onDelete = ForeignKey.CASCADE
        ),
    ],
    indices = [Index("biTagId")],
)
data class BIContentEntity(
    @PrimaryKey(autoGenerate = true)
    val biContentId: Long = 0,
    val biTagId: Long,
    val key: String,
    val value: String,
)
