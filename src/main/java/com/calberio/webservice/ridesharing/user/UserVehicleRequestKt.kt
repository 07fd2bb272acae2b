package com.calberio.webservice.ridesharing.user

import com.calberio.model.authentication.data.user.Vehicle

/*** Mapping **/

internal fun Vehicle.toVehicleRequest() = UserVehicleRequest(
		id = id,
		brand = brand,
		color = color,
		make = make,
		nbSeats = nbSeats
)
