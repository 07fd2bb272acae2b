/*
 * Maps a list-side ProximityItem to the map-side class with the same simple name, imported under a
 * Map prefix to avoid the name clash. Each map item keeps only the id and latLng, plus the brand
 * for most place types and the mode for clustered stop points and stop areas. FreeFloatingVehicle
 * is the one case that keeps both brand and mode. PointOfSale, RideSharingAd, RideSharingStation
 * and ConstructionArea keep just id and position. ConstructionArea comes from the zone package, so
 * zone items pass through the same conversion as places.
 */
package com.calberio.homearoundme.data.model.aroundme

import com.calberio.homearoundme.data.model.aroundme.list.proximity.BikePark
import com.calberio.homearoundme.data.model.aroundme.list.proximity.BikeRentalAgency
import com.calberio.homearoundme.data.model.aroundme.list.proximity.BikeSharingStation
import com.calberio.homearoundme.data.model.aroundme.list.proximity.CarSharingStation
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ChargingStation
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ClusteredLineStopPoint
import com.calberio.homearoundme.data.model.aroundme.list.proximity.FreeFloatingVehicle
import com.calberio.homearoundme.data.model.aroundme.list.proximity.KickScooterStation
import com.calberio.homearoundme.data.model.aroundme.list.proximity.Park
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ParkAndRide
import com.calberio.homearoundme.data.model.aroundme.list.proximity.PointOfSale
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ProximityItem
import com.calberio.homearoundme.data.model.aroundme.list.proximity.RideSharingAd
import com.calberio.homearoundme.data.model.aroundme.list.proximity.RideSharingPark
import com.calberio.homearoundme.data.model.aroundme.list.proximity.RideSharingStation
import com.calberio.homearoundme.data.model.aroundme.list.proximity.SecureBikePark
import com.calberio.homearoundme.data.model.aroundme.list.proximity.StopArea
import com.calberio.homearoundme.data.model.aroundme.list.proximity.zone.ConstructionArea
import com.calberio.homearoundme.data.model.aroundme.map.MapItem
import com.calberio.homearoundme.data.model.aroundme.map.BikePark as MapBikePark
import com.calberio.homearoundme.data.model.aroundme.map.BikeRentalAgency as MapBikeRentalAgency
import com.calberio.homearoundme.data.model.aroundme.map.BikeSharingStation as MapBikeSharingStation
import com.calberio.homearoundme.data.model.aroundme.map.CarSharingStation as MapCarSharingStation
import com.calberio.homearoundme.data.model.aroundme.map.ChargingStation as MapChargingStation
import com.calberio.homearoundme.data.model.aroundme.map.ClusteredLineStopPoint as MapClusteredLineStopPoint
import com.calberio.homearoundme.data.model.aroundme.map.ConstructionArea as MapConstructionArea
import com.calberio.homearoundme.data.model.aroundme.map.FreeFloatingVehicle as MapFreeFloatingVehicle
import com.calberio.homearoundme.data.model.aroundme.map.KickScooterStation as MapKickScooterStation
import com.calberio.homearoundme.data.model.aroundme.map.Park as MapPark
import com.calberio.homearoundme.data.model.aroundme.map.ParkAndRide as MapParkAndRide
import com.calberio.homearoundme.data.model.aroundme.map.PointOfSale as MapPointOfSale
import com.calberio.homearoundme.data.model.aroundme.map.RideSharingAd as MapRideSharingAd
import com.calberio.homearoundme.data.model.aroundme.map.RideSharingPark as MapRideSharingPark
import com.calberio.homearoundme.data.model.aroundme.map.RideSharingStation as MapRideSharingStation
import com.calberio.homearoundme.data.model.aroundme.map.SecureBikePark as MapSecureBikePark
import com.calberio.homearoundme.data.model.aroundme.map.StopArea as MapStopArea

@Throws(Exception::class)
fun ProximityItem.toMapItem(): MapItem {
    // The first matching is-check wins, so branch order only matters if one listed class extends
    // another. A new ProximityItem subclass with no branch here still compiles, but fails at
    // runtime through the else branch. Example: a FreeFloatingVehicle becomes
    // MapFreeFloatingVehicle(id, latLng, brand, mode), while a PointOfSale becomes
    // MapPointOfSale(id, latLng) and drops everything else.
    return when(this) {
        is BikePark -> MapBikePark(id, latLng, brand)
        is BikeRentalAgency -> MapBikeRentalAgency(id, latLng, brand)
        is BikeSharingStation -> MapBikeSharingStation(id, latLng, brand)
        is KickScooterStation -> MapKickScooterStation(id, latLng, brand)
        is CarSharingStation -> MapCarSharingStation(id, latLng, brand)
        is ChargingStation -> MapChargingStation(id, latLng, brand)
        is ClusteredLineStopPoint -> MapClusteredLineStopPoint(id, latLng, mode)
        is FreeFloatingVehicle -> MapFreeFloatingVehicle(id, latLng, brand, mode)
        is Park -> MapPark(id, latLng, brand)
        is ParkAndRide -> MapParkAndRide(id, latLng, brand)
        is PointOfSale -> MapPointOfSale(id, latLng)
        is RideSharingAd -> MapRideSharingAd(id, latLng)
        is RideSharingPark -> MapRideSharingPark(id, latLng, brand)
        is RideSharingStation -> MapRideSharingStation(id, latLng)
        is SecureBikePark -> MapSecureBikePark(id, latLng, brand)
        is StopArea -> MapStopArea(id, latLng, mode)
        is ConstructionArea -> MapConstructionArea(id, latLng)
        else -> throw Exception("Unknown ProximityItem Class")
    }
}
