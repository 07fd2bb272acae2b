/*
 * Models the zone types shown around a location. A sealed base fixes id, name and actions, and
 * each subclass adds its own geometry and details. Because the class is sealed, a when-expression
 * over a zone can cover both cases without an else.
 */
package com.calberio.model.core.data.zone

import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.action.Action

sealed class AroundMeZone constructor() {

    abstract val id : String
    abstract val name : String
    abstract val typeActions : List<Action>

    data class Tod(
        override val id: String,
        override val name: String,
        val description : String?,
        val zoneColor : String,
        val fillColor : String,
        val durationBeforeBooking : Int?,
        override val typeActions: List<Action> = listOf(),
        val coordinates: List<List<LatLng>>
    ) : AroundMeZone()

    /**
     * Unlike Tod, this subclass is positioned by a single point and a distance, with optional
     * shapes.
     */
    data class ConstructionArea(
        override val id: String,
        override val name: String,
        override val typeActions: List<Action> = listOf(),
        val distance: Int,
        val latLng: LatLng,
        val recap: String?,
        val startDate: String?,
        val infoUrl: String?,
        val shapes: List<Shape> = emptyList(),
    ) : AroundMeZone()
}
