/*
 * Pairs one ride_sharing row with every ride_sharing_vehicle row whose ride_sharing_owner_id
 * equals its database_id, for Room relation queries.
 */
package com.calberio.repository.authentication.data.model

import androidx.room.Embedded
import androidx.room.Relation

data class RideSharingAndVehicleEntity(
    @Embedded
    val rideSharingEntity: RideSharingEntity,

    @Relation(
        parentColumn = "database_id",
        entityColumn = "ride_sharing_owner_id"
    )
    val vehicleEntity: List<RideSharingVehicleEntity>?
)
