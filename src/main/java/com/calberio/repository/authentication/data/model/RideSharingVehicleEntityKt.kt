/*
 * Converts a domain Vehicle into its Room row.
 */
@file:JvmName("RideSharingVehicleEntityKt")

package com.calberio.repository.authentication.data.model

import com.calberio.model.authentication.data.user.Vehicle

/**
 * ride_sharing_owner_id is 0 here, so the parent's database_id must be copied in before inserting.
 */
fun Vehicle.toVehicleEntity() = RideSharingVehicleEntity(
    database_id = id,
    ride_sharing_owner_id = 0,
    brand = brand,
    make = make,
    color = color,
    image_url  = imageUrl,
    nb_seats = nbSeats
)
