/*
 * Returns a copy of the request with from rebuilt around the given poi; all other fields carry
 * over.
 */
package com.calberio.route.ui

import com.calberio.model.core.data.journey.JourneyRequest
import com.calberio.model.core.data.place.Poi

private class RouteViewModelUpdateFrom(private val newFrom: Poi) : (JourneyRequest) -> JourneyRequest {
    override fun invoke(request: JourneyRequest): JourneyRequest {
        return request.copy(
            from = JourneyRequest.From(newFrom)
        )
    }

}
