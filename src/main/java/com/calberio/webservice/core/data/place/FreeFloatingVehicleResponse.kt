/*
 * Converts a Gson-parsed free-floating vehicle payload into the model's Place.FreeFloatingVehicle.
 * The response class keeps every field optional. The extension function then enforces the required
 * fields with checkNotNull, so a missing lat, lon, type, id or city makes the conversion throw
 * instead of returning a partial place. Optional text and flags get fallbacks, and the vehicle's
 * actions are converted with a Poi built from the same position and identifiers.
 */
package com.calberio.webservice.core.data.place

import com.google.gson.annotations.SerializedName
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.action.TaggingInfo
import com.calberio.model.core.data.place.Place
import com.calberio.model.core.data.place.Poi
import com.calberio.model.core.data.transport.Modes
import com.calberio.webservice.core.data.ActionResponse
import com.calberio.webservice.core.data.toPlaceTypeAction
import com.`is`.android.sharedextensions.setNullIfBlank

/**
 * Every field is nullable so a partial payload still parses; toFreeFloatingVehicle checks the
 * required ones.
 */
data class FreeFloatingVehicleResponse(
    @SerializedName("id") val id: String? = null,
    @SerializedName("gisTypeId") val gisTypeId: String? = null,
    @SerializedName("lat") val lat: Double? = null,
    @SerializedName("lon") val lon: Double? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("address") val address: String? = null,
    @SerializedName("city") val city: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("autonomy") val autonomy: Int? = null,
    @SerializedName("batteryLevel") val batteryLevel: Int? = null,
    @SerializedName("plateNumber") val plateNumber: String? = null,
    @SerializedName("isDisabled") val isDisabled: Boolean? = null,
    @SerializedName("isLocked") val isLocked: Boolean? = null,
    @SerializedName("isReserved") val isReserved: Boolean? = null,
    @SerializedName("operatorId") val operatorId: String? = null,
    @SerializedName("actions") val actions: List<ActionResponse> = emptyList()
)

/**
 * This can throw, so callers that want to skip bad items must catch around it.
 */
fun FreeFloatingVehicleResponse.toFreeFloatingVehicle(): Place.FreeFloatingVehicle {
    val lat = checkNotNull(lat)
    val lng = checkNotNull(lon)
    /**
     * JSON lon becomes the second LatLng argument, so lat 48.85 and lon 2.35 give LatLng(48.85,
     * 2.35). The same instance is used for both the place position and the action Poi.
     */
    val latLng = LatLng(
        lat,
        lng
    )

    /**
     * type is matched by exact constant name, so a spelling or case mismatch rejects the whole
     * vehicle. The raw string is also passed on unchanged to TaggingInfo.
     */
    val modes = Modes.valueOf(checkNotNull(type))
    // The action Poi name falls back from name to address to id, and its id is the gisTypeId,
    // falling back to id.
    return Place.FreeFloatingVehicle(
        id = checkNotNull(id),
        gisTypeId = gisTypeId,
        position = latLng,
        name = name ?: "",
        address = address.setNullIfBlank(),
        city = checkNotNull(city),
        modes = modes,
        description = description,
        autonomy = autonomy,
        batteryLevel = batteryLevel,
        plateNumber = plateNumber.setNullIfBlank(),
        isDisabled = isDisabled ?: false,
        isLocked = isLocked ?: false,
        isReserved = isReserved ?: false,
        operatorId = operatorId,
        actions = actions.toPlaceTypeAction(
            id = id,
            brandId = operatorId,
            poi = Poi(
                name = name ?: address ?: checkNotNull(id),
                latLng = latLng,
                id = gisTypeId ?: checkNotNull(id)
            ),
            taggingInfo = TaggingInfo(
                type,
                true
            ),
        )
    )
}
