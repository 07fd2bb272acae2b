/*
 * Defines the ride_sharing_vehicle table, one row per vehicle linked to its owning ride_sharing
 * row.
 */
package com.calberio.repository.authentication.data.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey

/**
 * Removing the parent ride_sharing row removes its vehicles, and with foreign keys enforced an
 * insert needs an existing parent database_id.
 */
@Entity(
    tableName = "ride_sharing_vehicle",
    foreignKeys = [
        ForeignKey(
            entity = RideSharingEntity::class,
            parentColumns = arrayOf("database_id"),
            childColumns = arrayOf("ride_sharing_owner_id"),
            onDelete = ForeignKey.CASCADE
        ),
    ],
)
data class RideSharingVehicleEntity(
    @PrimaryKey
    val database_id: Long,

    @ColumnInfo(name = "ride_sharing_owner_id")
    val ride_sharing_owner_id: Long,

    val brand:String?,
    val make:String?,
    val color:String?,
    val image_url:String?,
    val nb_seats:Int
)
