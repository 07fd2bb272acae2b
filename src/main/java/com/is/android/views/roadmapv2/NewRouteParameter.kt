package com.`is`.android.views.roadmapv2

import com.calberio.model.core.data.place.Poi

/**
 * A new route search asked from the road map: same ends, through the given park.
 */
data class NewRouteParameter(
    val from: Poi,
    val to: Poi,
    val parkingPoiId: String
)
