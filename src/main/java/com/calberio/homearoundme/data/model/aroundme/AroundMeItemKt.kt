/*
 * Turns a ProximityComponent into the around-me list model. Each place becomes one proximity item
 * carrying its distance, while each zone may expand into several items. All results are flattened
 * in input order and paired with the component's shapes. An entry whose conversion throws is
 * logged as a warning and dropped, so one bad entry does not empty the whole list.
 */
package com.calberio.homearoundme.data.model.aroundme

import android.content.res.Resources

import com.calberio.homearoundme.data.model.aroundme.list.proximity.toProximityItem
import com.calberio.homearoundme.data.model.aroundme.list.proximity.zone.toZoneItem
import com.calberio.log.Timber
import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.repository.proximity.data.model.Proximity
import com.calberio.repository.proximity.data.model.ProximityComponent

fun ProximityComponent.toAroundMeItemsComponent(
    resources: Resources,
    operators: Map<String, AppNetwork.Operator>,
    layoutProximities: List<ProximityFilters>
): AroundMeItemsComponent {
    val listComponent = proximities.mapNotNull { proximity ->
        try {
            when (proximity) {
                is Proximity.ProximityPlace -> listOf(proximity.place.toProximityItem(resources, operators, layoutProximities, proximity.distance))
                is Proximity.ProximityZone -> proximity.zone.toZoneItem(resources, operators, layoutProximities)
                is Proximity.ProximityPoint -> throw Exception("You should not have to transform ProximityPoint here")
            }
        } catch (e: Exception) {
            Timber.w(e)
            null
        }
    }.flatten()

    return AroundMeItemsComponent(listComponent, shapes)
}
