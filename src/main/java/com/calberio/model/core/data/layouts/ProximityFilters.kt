/*
 * Describes one proximity filter as a category plus the place or vehicle types it covers; Type is
 * sealed, so a when over it can be exhaustive without an else branch.
 */
package com.calberio.model.core.data.layouts

import com.calberio.model.core.data.transport.Modes

data class ProximityFilters(
    val category: Category,
    val types: List<Type>
) {
    
    /**
     * Entries carry no data, and their ordinals follow declaration order.
     */
    enum class Category {
        PUBLICTRANSPORT,
        CARSHARING,
        PARK,
        BIKE,
        TRAIN_RAPIDTRANSIT,
        METRO,
        TRAM,
        BUS,
        FREEFLOATING,
        SCOOTER,
        KICKSCOOTER,
        RIDESHARING
    }

    sealed class Type {
        /**
         * Only these first three variants carry a list of modes, which may be empty; every other
         * variant is a data-less singleton object.
         */
        data class FreeFloatingVehicle(val modes: List<Modes>) : Type()
        data class StopArea(val modes: List<Modes>) : Type()
        data class ClusteredLineStopPoint(val modes: List<Modes>) : Type()
        object CarSharingStation : Type()
        object Park : Type()
        object ParkAndRide : Type()
        object RideSharingPark : Type()
        object BikePark : Type()
        object BikeSharingStation : Type()
        object KickScooterStation : Type()
        object SecureBikePark : Type()
        object BikeRentalAgency : Type()
        object RideSharingStation : Type()
        object PointOfSale : Type()
        object RideSharingAd : Type()
        object ChargingStation : Type()
        object TodZone : Type()
        object ConstructionArea : Type()
    }
}
