/*
 * Carries one place as Gson reads it from JSON, with keys fixed by @SerializedName. toPlace uses
 * the first non-null detail object in a fixed order, so if several are set, the later ones are
 * ignored.
 */
package com.calberio.repository.searchplace.data.model

import com.google.gson.annotations.SerializedName
import com.calberio.webservice.core.data.StopAreaResponse
import com.calberio.webservice.core.data.place.AddressResponse
import com.calberio.webservice.core.data.place.ParkAndRideResponse
import com.calberio.webservice.core.data.place.ParkResponse
import com.calberio.webservice.core.data.place.RideSharingStationResponse

/**
 * Every field is nullable and defaults to null. toPlace later forces id, type and the chosen
 * detail's name and coordinates with !!, so those must be present in practice.
 */
data class PlaceResponse(
	@SerializedName("id") val id: String? = null,
	@SerializedName("gisTypeId") val gisTypeId: String? = null,
	@SerializedName("label") val label: String? = null,
	@SerializedName("type") val type: String? = null,
	@SerializedName("address") val address: AddressResponse? = null,
	@SerializedName("stopArea") val stopArea: StopAreaResponse? = null,
	@SerializedName("park") val park: ParkResponse? = null,
	@SerializedName("parkAndRide") val parkAndRide: ParkAndRideResponse? = null,
	@SerializedName("rideSharingStation") val rideSharingStation: RideSharingStationResponse? = null
)
