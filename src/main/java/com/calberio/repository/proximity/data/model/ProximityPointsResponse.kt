/*
 * Models the JSON answer of the map-points endpoint, one list per kind of point plus the
 * clustering entries, and converts it. toPoints maps every kind through its own converter and
 * concatenates the results in a fixed order, bike parks first and stop areas last, keeping the
 * server order within each kind. toClusterLevel turns one clustering entry into a ClusterLevel and
 * throws on a null type or on a range with fewer than two values. Values past the second are
 * ignored, so smallRange [20, 60, 80] gives 20 to 60. Both conversions rely on mapSafely, which
 * skips a failed element rather than failing the list.
 */
package com.calberio.repository.proximity.data.model

import com.google.gson.annotations.SerializedName
import com.calberio.log.Timber
import com.calberio.model.core.data.point.Point
import com.calberio.webservice.core.data.layouts.toProximityType
import com.calberio.webservice.core.data.point.BikeParkPointResponse
import com.calberio.webservice.core.data.point.BikeRentalAgencyPointResponse
import com.calberio.webservice.core.data.point.BikeSharingStationPointResponse
import com.calberio.webservice.core.data.point.CarSharingStationPointResponse
import com.calberio.webservice.core.data.point.ChargingStationPointResponse
import com.calberio.webservice.core.data.point.ClusteredLineStopPointPointResponse
import com.calberio.webservice.core.data.point.ConstructionAreaPointResponse
import com.calberio.webservice.core.data.point.FreeFloatingVehiclePointResponse
import com.calberio.webservice.core.data.point.KickScooterStationPointResponse
import com.calberio.webservice.core.data.point.ParkAndRidePointResponse
import com.calberio.webservice.core.data.point.ParkPointResponse
import com.calberio.webservice.core.data.point.PointOfSalePointResponse
import com.calberio.webservice.core.data.point.RideSharingAdPointResponse
import com.calberio.webservice.core.data.point.RideSharingParkPointResponse
import com.calberio.webservice.core.data.point.RideSharingStationPointResponse
import com.calberio.webservice.core.data.point.SecureBikeParkPointResponse
import com.calberio.webservice.core.data.point.StopAreaPointResponse
import com.calberio.webservice.core.data.point.toBikeParkPoint
import com.calberio.webservice.core.data.point.toBikeRentalAgencyPoint
import com.calberio.webservice.core.data.point.toBikeSharingStationPoint
import com.calberio.webservice.core.data.point.toCarSharingStationPoint
import com.calberio.webservice.core.data.point.toChargingStationPoint
import com.calberio.webservice.core.data.point.toClusteredLineStopPointPoint
import com.calberio.webservice.core.data.point.toConstructionAreaPoint
import com.calberio.webservice.core.data.point.toFreeFloatingVehiclePoint
import com.calberio.webservice.core.data.point.toKickScooterStationPoint
import com.calberio.webservice.core.data.point.toParkAndRidePoint
import com.calberio.webservice.core.data.point.toParkPoint
import com.calberio.webservice.core.data.point.toPointOfSalePoint
import com.calberio.webservice.core.data.point.toRideSharingAdPoint
import com.calberio.webservice.core.data.point.toRideSharingParkPoint
import com.calberio.webservice.core.data.point.toRideSharingStationPoint
import com.calberio.webservice.core.data.point.toSecureBikeParkPoint
import com.calberio.webservice.core.data.point.toStopAreaPoint

/**
 * The map points of a network (or of a part of it), one list per kind, with the zoom ranges
 * where each kind is drawn.
 */
internal data class ProximityPointsResponse(
    @SerializedName("bikeParks") val bikeParks: List<BikeParkPointResponse> = emptyList(),
    @SerializedName("bikeRentalAgencies") val bikeRentalAgencies: List<BikeRentalAgencyPointResponse> = emptyList(),
    @SerializedName("bikeSharingStations") val bikeSharingStations: List<BikeSharingStationPointResponse> = emptyList(),
    @SerializedName("carSharingStations") val carSharingStations: List<CarSharingStationPointResponse> = emptyList(),
    @SerializedName("chargingStations") val chargingStations: List<ChargingStationPointResponse> = emptyList(),
    @SerializedName("clusteredLineStopPoints") val clusteredLineStopPoints: List<ClusteredLineStopPointPointResponse> = emptyList(),
    @SerializedName("constructionAreas") val constructionAreas: List<ConstructionAreaPointResponse> = emptyList(),
    @SerializedName("freeFloatingVehicles") val freeFloatingVehicles: List<FreeFloatingVehiclePointResponse> = emptyList(),
    @SerializedName("kickScooterStations") val kickScooterStations: List<KickScooterStationPointResponse> = emptyList(),
    @SerializedName("parkAndRides") val parkAndRides: List<ParkAndRidePointResponse> = emptyList(),
    @SerializedName("parks") val parks: List<ParkPointResponse> = emptyList(),
    @SerializedName("pointOfSales") val pointOfSales: List<PointOfSalePointResponse> = emptyList(),
    @SerializedName("rideSharingAds") val rideSharingAds: List<RideSharingAdPointResponse> = emptyList(),
    @SerializedName("rideSharingParks") val rideSharingParks: List<RideSharingParkPointResponse> = emptyList(),
    @SerializedName("rideSharingStations") val rideSharingStations: List<RideSharingStationPointResponse> = emptyList(),
    @SerializedName("secureBikeParks") val secureBikeParks: List<SecureBikeParkPointResponse> = emptyList(),
    @SerializedName("stopAreas") val stopAreas: List<StopAreaPointResponse> = emptyList(),
    @SerializedName("clustering") val clustering: List<ClusterLevelResponse> = emptyList(),
) {

    /**
     * type names a ProximityFilters.Type; the ranges are [from, to) zoom percentages.
     */
    data class ClusterLevelResponse(
        @SerializedName("type") val type: String? = null,
        @SerializedName("modes") val modes: List<String> = emptyList(),
        @SerializedName("smallRange") val smallRange: List<Int> = emptyList(),
        @SerializedName("fullRange") val fullRange: List<Int> = emptyList(),
    )
}

/**
 * A point that fails to convert is logged and dropped, so one bad entry keeps the others.
 */
internal fun ProximityPointsResponse.toPoints(): List<Point> =
    bikeParks.mapSafely { it.toBikeParkPoint() } +
        bikeRentalAgencies.mapSafely { it.toBikeRentalAgencyPoint() } +
        bikeSharingStations.mapSafely { it.toBikeSharingStationPoint() } +
        carSharingStations.mapSafely { it.toCarSharingStationPoint() } +
        chargingStations.mapSafely { it.toChargingStationPoint() } +
        clusteredLineStopPoints.mapSafely { it.toClusteredLineStopPointPoint() } +
        constructionAreas.mapSafely { it.toConstructionAreaPoint() } +
        freeFloatingVehicles.mapSafely { it.toFreeFloatingVehiclePoint() } +
        kickScooterStations.mapSafely { it.toKickScooterStationPoint() } +
        parkAndRides.mapSafely { it.toParkAndRidePoint() } +
        parks.mapSafely { it.toParkPoint() } +
        pointOfSales.mapSafely { it.toPointOfSalePoint() } +
        rideSharingAds.mapSafely { it.toRideSharingAdPoint() } +
        rideSharingParks.mapSafely { it.toRideSharingParkPoint() } +
        rideSharingStations.mapSafely { it.toRideSharingStationPoint() } +
        secureBikeParks.mapSafely { it.toSecureBikeParkPoint() } +
        stopAreas.mapSafely { it.toStopAreaPoint() }

/**
 * Throws when the type is unknown or a range does not hold two values.
 */
internal fun ProximityPointsResponse.ClusterLevelResponse.toClusterLevel(): ClusterLevel = ClusterLevel(
    type = type!!.toProximityType(modes),
    smallRange = smallRange[0] to smallRange[1],
    fullRange = fullRange[0] to fullRange[1],
)

/**
 * Used by toPoints, by toProximityComponent and by the repository's clustering mapping. Built on
 * mapNotNull, so element order is kept and a failed element leaves no gap: mapping [a, b, c] where
 * b throws gives [f(a), f(c)]. A transform that itself returns null is dropped in the same way, so
 * a null result cannot be told apart from a failure.
 */
internal inline fun <T, R> List<T>.mapSafely(transform: (T) -> R): List<R> = mapNotNull {
    // The try is entered once per element, so a failure stops only that element and the mapping
    // goes on with the next one.
    try {
        // Its value is what mapNotNull keeps for this element.
        transform(it)
    } catch (e: Exception) {
        // Only Exception is caught; an Error thrown by transform still ends the whole mapping. The
        // exception is logged at warning level before the element is discarded.
        Timber.w(e)
        // Null marks the element for mapNotNull to skip.
        null
    }
}
