/*
 * Swaps from and to in a copy of the request; a missing end or poi makes the opposite side null.
 */
package com.calberio.route.ui

import com.calberio.model.core.data.journey.JourneyRequest

private object RouteViewModelSwapFromTo : (JourneyRequest) -> JourneyRequest {
    override fun invoke(request: JourneyRequest): JourneyRequest {
        val from = request.to?.poi?.let { JourneyRequest.From(it) }
        val to = request.from?.poi?.let { JourneyRequest.To(it) }
        return request.copy(from = from, to = to)
    }
}
