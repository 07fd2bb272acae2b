/*
 * Reads the via duration only when exactly one via exists; zero or several vias give null.
 */
package com.calberio.route.ui

import com.calberio.model.core.data.journey.JourneyRequest

private object RouteViewModelViaDuration : (JourneyRequest) -> Int? {
    override fun invoke(request: JourneyRequest): Int? {
        val duration = if (request.viaList.size == 1) request.viaList[0].duration else null
        return duration
    }

}
