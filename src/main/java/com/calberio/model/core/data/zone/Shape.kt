/*
 * Holds a map shape's style and its geometries as strings that become point lists only when a
 * decoder is supplied.
 */
package com.calberio.model.core.data.zone

import com.calberio.maps.model.LatLng

data class Shape(
    val type: Type,
    val geometries: List<String>,
    val fillColor: String? = null,
    val fillOpacity: String? = null,
    val strokeColor: String? = null,
    val strokeOpacity: String? = null,
    val strokeWeight: String? = null,
    val radius: Double? = null,
) {
    enum class Type {
        Circle,
        Polyline,
        Polygon,
    }

    /**
     * Gives one point list per geometry string, in the same order, and an empty list when there
     * are no geometries.
     */
    fun decodeGeometries(decoder: (String) -> List<LatLng>): List<List<LatLng>> {
        return geometries.map(decoder)
    }
}
