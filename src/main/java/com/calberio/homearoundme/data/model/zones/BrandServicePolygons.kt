/*
 * Holds an operator with its service zones, each zone being an id, a zone type and the polygons
 * that outline it.
 */
package com.calberio.homearoundme.data.model.zones

import com.calberio.homearoundme.data.model.aroundme.list.proximity.zone.ZoneShape
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.zone.BrandServiceZones

data class BrandServicePolygons(
    val operator: AppNetwork.Operator,
    val zones: List<ServiceZone>,
) {
    /**
     * One zone may span several polygons.
     */
    data class ServiceZone(
        val id: String,
        val type: BrandServiceZones.ServiceZone.Type,
        val polygons: List<ZoneShape.Polygon>,
    )
}
