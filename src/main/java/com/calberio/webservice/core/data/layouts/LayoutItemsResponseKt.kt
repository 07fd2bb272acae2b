/*
 * Converts the decoded layout response into LayoutItems by turning each raw string into a model
 * value and skipping any entry that fails. Each lookup sits in its own try/catch that logs through
 * Timber.w and returns null, which mapNotNull then drops, so one bad entry never aborts the whole
 * conversion. Proximity type names are resolved by toProximityType, which receives the modes of
 * the entry they came from.
 */
package com.calberio.webservice.core.data.layouts

import com.calberio.log.Timber
import com.calberio.model.core.data.layouts.HomePanels
import com.calberio.model.core.data.layouts.LayoutItems
import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.layouts.ProximityFilters.Type
import com.calberio.model.core.data.layouts.RouteTabs
import com.calberio.model.core.data.transport.Modes

fun LayoutItemsResponse.toLayoutModels(): LayoutItems {
    return LayoutItems(
        homePanels = homePanel.mapNotNull {
            try {
                HomePanels.valueOf(it)
            } catch (e: Exception) {
                Timber.w(e)
                null
            }
        },
        proximityFilters = proximities.mapNotNull {
            try {
                // A null or unknown category throws here and drops the whole filter, while a bad
                // type string is caught by the inner catch and drops only that type; for example,
                // a null category makes requireNotNull throw, so the entry vanishes even when all
                // its types are valid.
                ProximityFilters(
                    ProximityFilters.Category.valueOf(requireNotNull(it.category)),
                    it.types.mapNotNull { typeStr ->
                        try {
                            // Every type in this entry receives the same modes list from its
                            // response entry.
                            typeStr.toProximityType(it.modes)
                        } catch (e: Exception) {
                            Timber.w(e)
                            null
                        }
                    }
                )
            } catch (e: Exception) {
                Timber.w(e)
                null
            }
        },
        routeSettings = modes.mapNotNull {
            try {
                // Unlike in toProximityType, a null result here is not logged; mapNotNull simply
                // drops it.
                Modes.fromEnumNullable(it)
            } catch (e: Exception) {
                Timber.w(e)
                null
            }
        },
        routeTabs = itineraryResultLayoutTabModes.mapNotNull {
            try {
                // Same pattern as the proximity filters: a missing or unknown tabName drops the
                // tab, while bad modes drop only themselves.
                RouteTabs(
                    RouteTabs.Itinerary.valueOf(requireNotNull(it.tabName)),
                    it.modes.mapNotNull { mode ->
                        try {
                            Modes.fromEnumNullable(mode)
                        } catch (e: Exception) {
                            Timber.w(e)
                            null
                        }

                    }
                )
            } catch (e: Exception) {
                Timber.w(e)
                null
            }
        }
    )
}

/**
 * Matches type names exactly and case-sensitively; only StopArea, ClusteredLineStopPoint and
 * FreeFloatingVehicle use modes, and with the default empty list they get no modes. Any other
 * string throws NoWhenBranchMatchedException, which toLayoutModels catches.
 */
fun String.toProximityType(modes: List<String> = listOf()): Type {
    return when (this) {
        "Park" -> Type.Park
        "BikePark" -> Type.BikePark
        "SecureBikePark" -> Type.SecureBikePark
        "BikeSharingStation" -> Type.BikeSharingStation
        "BikeRentalAgency" -> Type.BikeRentalAgency
        "CarSharingStation" -> Type.CarSharingStation
        "RideSharingPark" -> Type.RideSharingPark
        "RideSharingStation" -> Type.RideSharingStation
        "RideSharingAd" -> Type.RideSharingAd
        "TodZone" -> Type.TodZone
        "StopArea" -> Type.StopArea(
            modes.mapNotNull {
                try {
                    // requireNotNull turns a null result into an exception, so it is logged before
                    // being dropped.
                    requireNotNull(Modes.fromEnumNullable(it))
                } catch (e: Exception) {
                    Timber.w(e)
                    null
                }
            }
        )
        "ClusteredLineStopPoint" -> Type.ClusteredLineStopPoint(
            modes.mapNotNull {
                try {
                    requireNotNull(Modes.fromEnumNullable(it))
                } catch (e: Exception) {
                    Timber.w(e)
                    null
                }
            }
        )
        "ChargingStation" -> Type.ChargingStation
        "PointOfSale" -> Type.PointOfSale
        "ParkAndRide" -> Type.ParkAndRide
        "FreeFloatingVehicle" -> Type.FreeFloatingVehicle(
            modes.mapNotNull {
                try {
                    requireNotNull(Modes.fromEnumNullable(it))
                } catch (e: Exception) {
                    Timber.w(e)
                    null
                }
            }
        )
        "KickScooterStation" -> Type.KickScooterStation
        else -> throw NoWhenBranchMatchedException("Type : $this not present")
    }
}
