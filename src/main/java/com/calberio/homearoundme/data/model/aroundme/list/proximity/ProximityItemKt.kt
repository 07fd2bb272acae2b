package com.calberio.homearoundme.data.model.aroundme.list.proximity

import android.content.res.Resources
import com.calberio.model.core.data.action.Action
import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.place.Place
import com.calberio.model.core.data.transport.Modes

/**
 * Builds the list item of a place found around the user. distance is in metres, 0 when the server
 * gives none. withDistance marks an item built from its own detail request, so it is not fetched
 * again. StopPoint has no list item and throws UnsupportedOperationException.
 */
@Suppress("UNUSED_PARAMETER")
fun Place.toProximityItem(
    resources: Resources,
    operators: Map<String, AppNetwork.Operator>,
    proximities: List<ProximityFilters>,
    distance: Int?,
    withDistance: Boolean = false
): ProximityItem {
    val meters = distance ?: 0
    // The brand is null for unbranded places and for brand ids missing from operators.
    val brand = (this as? Place.Branded)?.brandId?.let { operators[it] }
    val categories = getPlaceCategories(proximities)
    val item = when (this) {
        is Place.StopPoint -> throw UnsupportedOperationException()
        is Place.StopArea -> toLineStopPoint(meters, typeActions.toActionsTriple(), categories)
        is Place.ClusteredLineStopPoint -> toLineStopPoint(meters, typeActions.toActionsTriple(), categories)
        is Place.Park -> actions.toActionsTriple().let { (info, secondary, primary) ->
            Park(id, meters, position, info, secondary, primary, categories, name, brand)
        }
        is Place.CarSharingStation -> actions.toActionsTriple().let { (info, secondary, primary) ->
            CarSharingStation(id, meters, position, info, secondary, primary, categories, name, brand)
        }
        is Place.ChargingStation -> actions.toActionsTriple().let { (info, secondary, primary) ->
            ChargingStation(id, meters, position, info, secondary, primary, categories, name, brand)
        }
        is Place.PointOfSale -> actions.toActionsTriple().let { (info, secondary, primary) ->
            PointOfSale(id, meters, latLng, info, secondary, primary, categories, name, info = this.info)
        }
        is Place.FreeFloatingVehicle -> actions.toActionsTriple().let { (info, secondary, primary) ->
            FreeFloatingVehicle(id, meters, position, info, secondary, primary, categories, name, brand, modes, autonomy)
        }
        is Place.KickScooterStation -> actions.toActionsTriple().let { (info, secondary, primary) ->
            KickScooterStation(
                id, meters, position, info, secondary, primary, categories, name, brand,
                availableVehicles, availableDocks, capacity
            )
        }
    }
    item.fetchedMoreInfo = withDistance
    return item
}

/**
 * Read as (info, secondary, primary): the first PRIMARY action, every SECONDARY one and the first
 * TERTIARY one, as for zones.
 */
private fun List<Action>.toActionsTriple(): Triple<Action?, List<Action>, Action?> = Triple(
    firstOrNull { it.type == Action.Type.PRIMARY },
    filter { it.type == Action.Type.SECONDARY },
    firstOrNull { it.type == Action.Type.TERTIARY }
)

/**
 * The categories of the filters listing the place's type; moded types must also list its mode.
 */
private fun Place.getPlaceCategories(proximities: List<ProximityFilters>): List<ProximityFilters.Category> {
    val mode: Modes? = when (this) {
        is Place.StopArea -> mode
        is Place.ClusteredLineStopPoint -> mode
        is Place.FreeFloatingVehicle -> modes
        else -> null
    }
    return proximities.filter { layout ->
        layout.types.any { type ->
            when (type) {
                is ProximityFilters.Type.StopArea -> this is Place.StopArea && type.modes.contains(mode)
                is ProximityFilters.Type.ClusteredLineStopPoint ->
                    this is Place.ClusteredLineStopPoint && type.modes.contains(mode)
                is ProximityFilters.Type.FreeFloatingVehicle ->
                    this is Place.FreeFloatingVehicle && type.modes.contains(mode)
                ProximityFilters.Type.Park -> this is Place.Park
                ProximityFilters.Type.CarSharingStation -> this is Place.CarSharingStation
                ProximityFilters.Type.ChargingStation -> this is Place.ChargingStation
                ProximityFilters.Type.PointOfSale -> this is Place.PointOfSale
                ProximityFilters.Type.KickScooterStation -> this is Place.KickScooterStation
                else -> false
            }
        }
    }.map { it.category }
}
