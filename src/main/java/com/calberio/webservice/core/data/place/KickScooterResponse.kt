/*
 * Maps a kick-scooter station payload and its docks into Place.KickScooterStation. The station's
 * id, lat, lon and name are required, and a null in any of them makes the whole conversion throw.
 * Each dock is converted inside its own try, so one bad dock is logged and dropped without losing
 * the station. Station and dock actions both get a Poi carrying the station's name and position,
 * with the station id as parent.
 */
package com.calberio.webservice.core.data.place

import com.google.gson.annotations.SerializedName
import com.calberio.log.Timber
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.action.TaggingInfo
import com.calberio.model.core.data.place.Place
import com.calberio.model.core.data.place.Poi
import com.calberio.webservice.core.data.ActionResponse
import com.calberio.webservice.core.data.toPlaceTypeAction
import com.`is`.android.sharedextensions.setNullIfBlank

/**
 * Every field is nullable so a partial payload still parses; toKickScooterStation checks the
 * required ones.
 */
data class KickScooterStationResponse(
    @SerializedName("id") val id: String? = null,
    @SerializedName("gisTypeId") val gisTypeId: String? = null,
    @SerializedName("lat") val lat: Double? = null,
    @SerializedName("lon") val lon: Double? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("operatorId") val operatorId: String? = null,
    @SerializedName("vehicles") val vehicles: Int? = null,
    @SerializedName("availableDocks") val availableDocks: Int? = null,
    @SerializedName("capacity") val capacity: Int? = null,
    @SerializedName("actions") val actions: List<ActionResponse> = emptyList(),
    @SerializedName("docks") val docks: List<DockResponse> = emptyList()
) {
    /**
     * status must name a Place.KickScooterStation.Dock.Status constant.
     */
    data class DockResponse(
        @SerializedName("dockId") val dockId: String? = null,
        @SerializedName("dockName") val dockName: String? = null,
        @SerializedName("vehicleId") val vehicleId: String? = null,
        @SerializedName("vehicleName") val vehicleName: String? = null,
        @SerializedName("charging") val charging: Boolean? = null,
        @SerializedName("secured") val secured: Boolean? = null,
        @SerializedName("battery") val battery: BatteryResponse? = null,
        @SerializedName("status") val status: String? = null,
        @SerializedName("actions") val actions: List<ActionResponse> = emptyList()
    )

    /**
     * Only the percentage is read, and a null battery object leaves the dock's battery null.
     */
    data class BatteryResponse(
        @SerializedName("percentage") val percentage: Int? = null
    )
}

/**
 * Missing counts become -1 rather than 0, so a payload without a vehicles field yields
 * availableVehicles -1, which readers must tell apart from a real zero.
 */
fun KickScooterStationResponse.toKickScooterStation(): Place.KickScooterStation {

    // Checked once and reused as the place id, the parentId of station and dock actions, and the
    // Poi id when gisTypeId is null.
    val stationId = checkNotNull(id)
    val lat = checkNotNull(lat)
    val lng = checkNotNull(lon)
    val latLng = LatLng(
        lat,
        lng
    )

    return Place.KickScooterStation(
        id = stationId,
        gisTypeId = gisTypeId,
        position = latLng,
        name = checkNotNull(name),
        operatorId = operatorId,
        availableVehicles = vehicles ?: -1,
        availableDocks = availableDocks ?: -1,
        capacity = capacity ?: -1,
        actions = actions.toPlaceTypeAction(
            parentId = stationId,
            brandId = operatorId,
            poi = Poi(
                name = checkNotNull(name),
                latLng = latLng,
                id = gisTypeId ?: stationId
            ),
            taggingInfo = TaggingInfo(null, false)
        ),
        // Docks that cannot be mapped are logged and skipped
        docks = docks.mapNotNull { dockResponse ->
            try {

                // Any checkNotNull failure (dockId, vehicleId, dockName, status) or an unmatched
                // status name drops only this dock. For example, three docks where the second
                // lacks dockName yield a list of two.
                val dockId = checkNotNull(dockResponse.dockId)
                // A vehicleId that is null, or null after setNullIfBlank, rejects the dock, so
                // every mapped dock carries a vehicle id, which is then used as the id of its
                // actions.
                val vehicleId = checkNotNull(dockResponse.vehicleId.setNullIfBlank())
                // The dock's Poi reuses the station name and position and sets no id, unlike the
                // station-level Poi.
                Place.KickScooterStation.Dock(
                    id = dockId,
                    name = checkNotNull(dockResponse.dockName),
                    vehicleId = vehicleId,
                    vehicleName = dockResponse.vehicleName.setNullIfBlank(),
                    isCharging = dockResponse.charging,
                    isSecured = dockResponse.secured,
                    battery = dockResponse.battery?.percentage,
                    status = Place.KickScooterStation.Dock.Status.valueOf(checkNotNull(dockResponse.status)),
                    actions = dockResponse.actions.toPlaceTypeAction(
                        brandId = operatorId,
                        parentId = stationId,
                        id = vehicleId,
                        poi = Poi(
                            name = checkNotNull(name),
                            latLng = latLng
                        )
                    )
                )
            } catch (e: Exception) {
                // Returning null lets mapNotNull drop the dock, and callers see nothing beyond a
                // shorter docks list.
                Timber.w(e)
                null
            }
        }
    )
}
