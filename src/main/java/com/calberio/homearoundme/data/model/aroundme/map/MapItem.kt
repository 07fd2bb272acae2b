/*
 * Turns network points into map markers and gives each marker the zoom ranges in which it is
 * drawn. toMapProximityItem looks up the operator for branded points and collects the categories
 * of every filter layout whose types match the point. It then builds the matching MapItem subtype
 * and, when a cluster config is given, passes it to applyClusteringConfig. That function picks the
 * first ClusterLevel of the same type class, and for moded items the same mode, and copies its
 * small and full ranges. The range checks read lateinit fields, so they work only after
 * applyClusteringConfig has run on the item.
 */
package com.calberio.homearoundme.data.model.aroundme.map

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.calberio.homearoundme.data.model.aroundme.AroundMeItem
import com.calberio.homearoundme.tools.quadtree.math.QuadPoint
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.point.Point
import com.calberio.model.core.data.transport.Modes
import com.calberio.repository.proximity.data.model.ClusterLevel

/**
 * Base marker type; as a QuadPoint it can be stored in the quadtree by its coordinates.
 */
abstract class MapItem : AroundMeItem(), QuadPoint, AroundMeItem.Categorized {

    abstract override val id: String
    abstract val latLng: LatLng
    @get:DrawableRes abstract val iconRes: Int
    @get:ColorRes abstract val colorRes: Int
    var markerType = MarkerType.UNDEFINED
    /**
     * Half-open zoom-percentage intervals [first, second), set only by applyClusteringConfig;
     * reading them earlier throws UninitializedPropertyAccessException.
     */
    lateinit var fullRange: Pair<Int, Int>
    lateinit var smallRange: Pair<Int, Int>


    /**
     * Quadtree x is latitude and y is longitude, so any query rectangle must use the same axis
     * order.
     */
    override val x get() = latLng.latitude
    override val y get() = latLng.longitude

    /**
     * With smallRange (20, 60), 20 and 59.9 are in range but 60 is not.
     */
    fun isInSmallRange(zoomPercentage: Float): Boolean {
        // Any failure, such as smallRange not yet set, is rethrown with the item's toString so the
        // failing marker can be identified.
        try {
            return zoomPercentage >= smallRange.first && zoomPercentage < smallRange.second.toFloat()
        } catch (exception: Exception) {
            throw Exception("$this : ", exception)
        }
    }

    /**
     * Unlike isInSmallRange, a missing fullRange surfaces as the raw
     * UninitializedPropertyAccessException.
     */
    fun isInFullRange(zoomPercentage: Float): Boolean {
        return zoomPercentage >= fullRange.first && zoomPercentage < fullRange.second.toFloat()
    }

    enum class MarkerType { UNDEFINED, REDUCE, FULL }

    interface Modded {
        val mode: Modes
    }
}

fun Point.toMapProximityItem(
    operators: Map<String, AppNetwork.Operator>,
    proximities: List<ProximityFilters>,
    config: List<ClusterLevel>? = null
): MapItem {
    // An operator id missing from the map gives a null brand rather than an error.
    val brand = when (this) {
        is Point.Branded -> operators[brandId]
        else -> null
    }
    val categories = getPlaceCategories(proximities)
    // getPlaceCategories already throws for StopPoint, so that branch is not reached.
    val mapItem = when (this) {
        is Point.BikePark -> toBikePark(brand, categories)
        is Point.BikeRentalAgency -> toBikeRentalAgency(brand, categories)
        is Point.BikeSharingStation -> toBikeSharingStation(brand, categories)
        is Point.KickScooterStation -> toKickScooterStation(brand, categories)
        is Point.ClusteredLineStopPoint -> toLineStopPoint(categories)
        is Point.Park -> toPark(brand, categories)
        is Point.ParkAndRide -> toParkAndRide(brand, categories)
        is Point.RideSharingPark -> toRideSharingPark(brand, categories)
        is Point.RideSharingStation -> toRideSharingStation(categories)
        is Point.StopArea -> toStopArea(categories)
        is Point.PointOfSale -> toPointOfSale(categories)
        is Point.SecureBikePark -> toSecureBikePark(brand, categories)
        is Point.FreeFloatingVehicle -> toFreeFloatingVehicle(brand, categories)
        is Point.ChargingStation -> toChargingStation(brand, categories)
        is Point.RideSharingAd -> toRideSharingAd(categories)
        is Point.CarSharingStation -> toCarSharingStation(brand, categories)
        is Point.ConstructionArea -> toConstructionArea()
        is Point.StopPoint -> throw UnsupportedOperationException()
    }
    // Without config the ranges stay unset, and range checks on the returned item will throw.
    if (config != null) {
        applyClusteringConfig(mapItem, config)
    }
    return mapItem
}

private fun Point.getPlaceCategories(proximities: List<ProximityFilters>): List<ProximityFilters.Category> {
    // Maps each point subtype to the filter Type class that selects it in the layouts.
    val clazz = when (this) {
        is Point.BikePark -> ProximityFilters.Type.BikePark::class.java
        is Point.BikeRentalAgency -> ProximityFilters.Type.BikeRentalAgency::class.java
        is Point.BikeSharingStation -> ProximityFilters.Type.BikeSharingStation::class.java
        is Point.KickScooterStation -> ProximityFilters.Type.KickScooterStation::class.java
        is Point.ClusteredLineStopPoint -> ProximityFilters.Type.ClusteredLineStopPoint::class.java
        is Point.Park -> ProximityFilters.Type.Park::class.java
        is Point.ParkAndRide -> ProximityFilters.Type.ParkAndRide::class.java
        is Point.RideSharingPark -> ProximityFilters.Type.RideSharingPark::class.java
        is Point.RideSharingStation -> ProximityFilters.Type.RideSharingStation::class.java
        is Point.StopArea -> ProximityFilters.Type.StopArea::class.java
        is Point.PointOfSale -> ProximityFilters.Type.PointOfSale::class.java
        is Point.SecureBikePark -> ProximityFilters.Type.SecureBikePark::class.java
        is Point.FreeFloatingVehicle -> ProximityFilters.Type.FreeFloatingVehicle::class.java
        is Point.ChargingStation -> ProximityFilters.Type.ChargingStation::class.java
        is Point.RideSharingAd -> ProximityFilters.Type.RideSharingAd::class.java
        is Point.CarSharingStation -> ProximityFilters.Type.CarSharingStation::class.java
        is Point.ConstructionArea -> ProximityFilters.Type.ConstructionArea::class.java
        is Point.StopPoint -> throw UnsupportedOperationException()
    }
    return filterProximityInstance(proximities, clazz)
}

// Keeps the categories of the filters having a type of the given class; moded types must also match the point's mode
private fun <T : ProximityFilters.Type> Point.filterProximityInstance(
    proximities: List<ProximityFilters>,
    clazz: Class<T>
): List<ProximityFilters.Category> {
    val categories = mutableListOf<ProximityFilters.Category>()
    proximities.forEach { layout ->
        val categoryTypes = layout.types
            .filterIsInstance(clazz)
            .filter {
                when (it) {
                    is ProximityFilters.Type.ClusteredLineStopPoint -> {
                        // clazz already ties the filter type to this point's subtype, so the cast
                        // succeeds and only the mode decides.
                        it.modes.contains((this as? Point.ClusteredLineStopPoint)?.mode)
                    }

                    is ProximityFilters.Type.StopArea -> {
                        it.modes.contains((this as? Point.StopArea)?.mode)
                    }

                    is ProximityFilters.Type.FreeFloatingVehicle -> {
                        it.modes.contains((this as? Point.FreeFloatingVehicle)?.mode)
                    }

                    else -> true
                }
            }
        // A layout adds its category once, however many of its types match; two layouts sharing a
        // category add it twice.
        if (categoryTypes.isNotEmpty()) {
            categories.add(layout.category)
        }
    }
    return categories
}

fun applyClusteringConfig(mapItem: MapItem, config: List<ClusterLevel>) {
    // ClusteredLineStopPoint reuses the StopArea levels; ConstructionArea falls through to else,
    // so converting one with a non-null config throws.
    val configClusterType = when (mapItem) {
        is FreeFloatingVehicle -> ProximityFilters.Type.FreeFloatingVehicle::class
        is ClusteredLineStopPoint -> ProximityFilters.Type.StopArea::class
        is StopArea -> ProximityFilters.Type.StopArea::class
        is CarSharingStation -> ProximityFilters.Type.CarSharingStation::class
        is Park -> ProximityFilters.Type.Park::class
        is ParkAndRide -> ProximityFilters.Type.ParkAndRide::class
        is RideSharingPark -> ProximityFilters.Type.RideSharingPark::class
        is BikePark -> ProximityFilters.Type.BikePark::class
        is BikeSharingStation -> ProximityFilters.Type.BikeSharingStation::class
        is KickScooterStation -> ProximityFilters.Type.KickScooterStation::class
        is SecureBikePark -> ProximityFilters.Type.SecureBikePark::class
        is BikeRentalAgency -> ProximityFilters.Type.BikeRentalAgency::class
        is PointOfSale -> ProximityFilters.Type.PointOfSale::class
        is RideSharingStation -> ProximityFilters.Type.RideSharingStation::class
        is ChargingStation -> ProximityFilters.Type.ChargingStation::class
        is RideSharingAd -> ProximityFilters.Type.RideSharingAd::class
        else -> throw ClassNotFoundException("MapItem type not found : ${mapItem::class}")
    }
    // Compares exact runtime classes, so a level whose type is a subclass of the target class is
    // not selected.
    val clusterGroups = config.filter { it.type::class == configClusterType }
    // For a moded item, the first level whose modes list the item's mode wins; for example, a
    // clustered line stop with mode M takes the first StopArea level listing M. Non-moded items
    // take the first level of their class, and no match throws with the item, class and candidate
    // levels.
    val group =
        clusterGroups.firstOrNull { clusterLevel ->
            when (mapItem) {
                is MapItem.Modded -> when (val type = clusterLevel.type) {
                    is ProximityFilters.Type.ClusteredLineStopPoint -> type.modes.contains(mapItem.mode)
                    is ProximityFilters.Type.FreeFloatingVehicle -> type.modes.contains(mapItem.mode)
                    is ProximityFilters.Type.StopArea -> type.modes.contains(mapItem.mode)
                    else -> false
                }
                else -> true
            }
        } ?: throw ClassNotFoundException("Type not Found :---MapItem : $mapItem---MapItemClassType : $configClusterType---Groups: $clusterGroups")
    // Both ranges are written together, so after this call either range check can be used.
    mapItem.smallRange = group.smallRange
    mapItem.fullRange = group.fullRange
}
