/*
 * Loads a user row with its ride_sharing row, matched on user_owner_id, plus that row's vehicles
 * nested inside.
 */
package com.calberio.repository.authentication.data.model

import androidx.room.Embedded
import androidx.room.Relation

data class UserAndRideSharingEntity(
    @Embedded
    val userEntity: UserEntity,

    @Relation(
        entity = RideSharingEntity::class,
        parentColumn = "id",
        entityColumn = "user_owner_id"
    )
    val rideSharingAndVehicleEntity: RideSharingAndVehicleEntity?
)
