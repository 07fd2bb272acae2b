/*
 * Returns a copy of the journey request with avoidDisruption set to the given value.
 */
package com.calberio.route.ui

import com.calberio.model.core.data.journey.JourneyRequest

private class RouteViewModelSetAvoidDisruption(val value: Boolean) :
    (JourneyRequest) -> JourneyRequest {
    override fun invoke(request: JourneyRequest): JourneyRequest {
        return request.copy(avoidDisruption = value)
    }

}
