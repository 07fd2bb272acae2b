/*
 * Carries a user's vehicle as JSON whose keys come from SerializedName, so renaming a property
 * keeps the wire format; every field may be null.
 */
package com.calberio.webservice.ridesharing.user

import com.google.gson.annotations.SerializedName

data class UserVehicleRequest(
		@field:SerializedName("id") val id: Long? = null,
		@field:SerializedName("brand") val brand: String? = null,
		@field:SerializedName("color") val color: String? = null,
		@field:SerializedName("imageUrl") val imageUrl: String? = null,
		@field:SerializedName("make") val make: String? = null,
		@field:SerializedName("nbSeats") val nbSeats: Int? = null
)
