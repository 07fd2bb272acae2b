/*
 * Receives a user's vehicle from JSON; Gson matches fields by their SerializedName keys, and any
 * key missing from the payload leaves that field null.
 */
package com.calberio.webservice.ridesharing.user

import com.google.gson.annotations.SerializedName

data class UserVehicleResponse(
		@field:SerializedName("id") val id: Long? = null,
		@field:SerializedName("brand") val brand: String? = null,
		@field:SerializedName("color") val color: String? = null,
		@field:SerializedName("imageUrl") val imageUrl: String? = null,
		@field:SerializedName("make") val make: String? = null,
		@field:SerializedName("nbSeats") val nbSeats: Int? = null
)
