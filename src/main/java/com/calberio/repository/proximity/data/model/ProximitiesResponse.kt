/*
 * Models the JSON answer of a proximity search and converts it into a ProximityComponent.
 * toProximityComponent runs each place entry through toPlace, each zone through its converter and
 * each shape through toShape, all under mapSafely, so one bad entry is dropped without failing the
 * whole result. In the resulting list every place comes before any zone, whatever their distances,
 * and each keeps the server order within its kind.
 */
package com.calberio.repository.proximity.data.model

import com.google.gson.annotations.SerializedName
import com.calberio.model.core.data.place.Place
import com.calberio.model.core.data.zone.Shape
import com.calberio.webservice.core.data.StopAreaResponse
import com.calberio.webservice.core.data.place.CarSharingStationResponse
import com.calberio.webservice.core.data.place.ChargingStationResponse
import com.calberio.webservice.core.data.place.FreeFloatingVehicleResponse
import com.calberio.webservice.core.data.place.KickScooterStationResponse
import com.calberio.webservice.core.data.place.ParkResponse
import com.calberio.webservice.core.data.place.PointOfSaleResponse
import com.calberio.webservice.core.data.place.TodZoneResponse
import com.calberio.webservice.core.data.place.WsShapeResponse
import com.calberio.webservice.core.data.place.toCarSharingStation
import com.calberio.webservice.core.data.place.toChargingStation
import com.calberio.webservice.core.data.place.toFreeFloatingVehicle
import com.calberio.webservice.core.data.place.toKickScooterStation
import com.calberio.webservice.core.data.place.toPark
import com.calberio.webservice.core.data.place.toPointOfSale
import com.calberio.webservice.core.data.place.toZoneTod
import com.calberio.webservice.core.data.toStopArea

/**
 * The places and zones around a position, nearest first, and the shapes to draw with them.
 */
internal data class ProximitiesResponse(
    @SerializedName("places") val places: List<ProximityPlaceResponse> = emptyList(),
    @SerializedName("todZones") val todZones: List<TodZoneResponse> = emptyList(),
    @SerializedName("shapes") val shapes: List<WsShapeResponse> = emptyList(),
) {

    /**
     * One place and its distance in metres; exactly one of the place fields is set.
     */
    data class ProximityPlaceResponse(
        @SerializedName("distance") val distance: Int? = null,
        @SerializedName("stopArea") val stopArea: StopAreaResponse? = null,
        @SerializedName("park") val park: ParkResponse? = null,
        @SerializedName("carSharingStation") val carSharingStation: CarSharingStationResponse? = null,
        @SerializedName("chargingStation") val chargingStation: ChargingStationResponse? = null,
        @SerializedName("kickScooterStation") val kickScooterStation: KickScooterStationResponse? = null,
        @SerializedName("pointOfSale") val pointOfSale: PointOfSaleResponse? = null,
        @SerializedName("freeFloatingVehicle") val freeFloatingVehicle: FreeFloatingVehicleResponse? = null,
    )
}

/**
 * Entries that fail to convert are logged and dropped.
 */
internal fun ProximitiesResponse.toProximityComponent(): ProximityComponent = ProximityComponent(
    proximities = places.mapSafely { Proximity.ProximityPlace(it.toPlace(), it.distance) } +
        todZones.mapSafely { Proximity.ProximityZone(it.toZoneTod()) },
    shapes = shapes.mapSafely { it.toShape() },
)

/**
 * The fields are tried in a fixed order and the first non-null one wins, so an entry holding both
 * stopArea and park becomes a stop area. With none set, the throw is caught by mapSafely and the
 * entry is dropped together with its distance.
 */
private fun ProximitiesResponse.ProximityPlaceResponse.toPlace(): Place =
    stopArea?.toStopArea()
        ?: park?.toPark()
        ?: carSharingStation?.toCarSharingStation()
        ?: chargingStation?.toChargingStation()
        ?: kickScooterStation?.toKickScooterStation()
        ?: pointOfSale?.toPointOfSale()
        ?: freeFloatingVehicle?.toFreeFloatingVehicle()
        ?: throw IllegalArgumentException("Proximity place without a place")

/**
 * valueOf throws for a type string that names no Shape.Type constant, and mapSafely then drops
 * that shape; the other fields are copied unchanged.
 */
private fun WsShapeResponse.toShape(): Shape = Shape(
    type = Shape.Type.valueOf(type),
    geometries = geometries,
    fillColor = fillColor,
    fillOpacity = fillOpacity,
    strokeColor = strokeColor,
    strokeOpacity = strokeOpacity,
    strokeWeight = strokeWeight,
    radius = radius,
)
