/*
 * Vehicle record where id, brand and actions are required; location, pricing formula and distance
 * may be null.
 */
package com.calberio.model.maas.data

import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.action.Action

data class Vehicle(
    val id: String,
    val brandId: String,
    val category: String?,
    val location: Location?,
    val model: String?,
    val name: String?,
    val pricingFormula: String? = null,
    val typeActions: List<Action>,
    val distance: Int? = null
) {

    /**
     * A location always has a station id and coordinates; only the label may be absent.
     */
    data class Location(
        val label: String? = null,
        val stationId: String,
        val latLng: LatLng,
    )
}
