/*
 * Maps an around-me zone to list items and declares the base type those items share. toZoneItem
 * switches on the zone subtype. For a Tod zone it resolves the brand operator, splits typeActions
 * by type, gathers the matching filter categories and hands all of it to toZoneTod. A construction
 * area goes to its own mapper.
 */
package com.calberio.homearoundme.data.model.aroundme.list.proximity.zone

import android.content.res.Resources
import com.calberio.model.core.data.action.Action
import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.place.Place
import com.calberio.model.core.data.zone.AroundMeZone
import com.calberio.core.ui.DetailViewInfo
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ProximityItem

/**
 * Always returns a list of exactly one item.
 */
fun AroundMeZone.toZoneItem(
    resources: Resources,
    operators: Map<String, AppNetwork.Operator?>,
    proximities: List<ProximityFilters>
): List<ZoneItem> = listOf(
    when (val zone = this) {

        is AroundMeZone.Tod -> {
            // The brand is looked up by brandId only for zones implementing Place.Branded; an
            // unknown id yields null.
            val brand = if (zone is Place.Branded) {
                operators[zone.brandId]
            } else {
                null
            }
            // With null typeActions both single actions are null and secondary is empty. When
            // several actions share PRIMARY or TERTIARY, the first one wins.
            val action = zone.typeActions?.firstOrNull {it.type == Action.Type.PRIMARY }
            val secondary = zone.typeActions?.filter {it.type == Action.Type.SECONDARY } ?: emptyList()
            val tertiary = zone.typeActions?.firstOrNull {it.type == Action.Type.TERTIARY }
            // The Triple order (PRIMARY, SECONDARY list, TERTIARY) is what toZoneTod assigns to
            // infoAction, secondaryActions and primaryAction.
            val actions = Triple(action, secondary, tertiary)

            val categories = getZoneCategories(zone, proximities)

            zone.toZoneTod(resources, brand, actions, categories)
        }

        is AroundMeZone.ConstructionArea -> {
            zone.toConstructionArea()
        }
    }
)


private fun getZoneCategories(zone: AroundMeZone, proximities: List<ProximityFilters>): List<ProximityFilters.Category> {
    return when (zone) {
        is AroundMeZone.Tod -> {
            filterProximityInstance(zone, proximities, (ProximityFilters.Type.TodZone)::class.java)
        }

        is AroundMeZone.ConstructionArea -> {
            filterProximityInstance(zone, proximities, (ProximityFilters.Type.ConstructionArea)::class.java)
        }
    }
}

/**
 * Example: for a Tod zone with filters A of types [TodZone] and B of types [ConstructionArea], the
 * result is [A.category]. A category shared by two matching filters appears twice.
 */
private fun <T : ProximityFilters.Type?> filterProximityInstance(
        zone: AroundMeZone,
        proximities: List<ProximityFilters>,
        clazz: Class<T>
): List<ProximityFilters.Category> {
        val categories =
            proximities.mapNotNull { proximityFilters ->
                if (proximityFilters.types.filterIsInstance(clazz).isNotEmpty()) { // si le filtre contient bien ce type de zone alors on ajoute la catégorie de ce filtre
                    proximityFilters.category
                } else {
                    null
                }
            }
    return categories
}

/**
 * A zone of the around-me list, drawn on the map with its shapes.
 */
abstract class ZoneItem : ProximityItem() {
    abstract val shapes: List<ZoneShape>
    abstract val fillColor: Int
    abstract val strokeColor: Int

    abstract fun getDetailInfo(): DetailViewInfo
}
