package com.calberio.repository.core.data.transport.disruptions

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A disruption the user has seen. anchorTimestamp is when it ends; past it the row can be cleaned.
 */
@Entity(tableName = "seen_disruptions")
data class SeenDisruption(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val disruptionId: String,
    @ColumnInfo(name = "expires_on")
    val anchorTimestamp: Long,
)
