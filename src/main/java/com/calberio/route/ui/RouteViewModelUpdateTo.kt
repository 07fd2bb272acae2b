/*
 * Returns a copy of the request with to rebuilt around the given poi; all other fields carry over
 * unchanged.
 */
package com.calberio.route.ui

import com.calberio.model.core.data.journey.JourneyRequest
import com.calberio.model.core.data.place.Poi

private class RouteViewModelUpdateTo(private val newTo: Poi) : (JourneyRequest) -> JourneyRequest {
    override fun invoke(request: JourneyRequest): JourneyRequest {
        return request.copy(
            to = JourneyRequest.To(newTo)
        )
    }
}
