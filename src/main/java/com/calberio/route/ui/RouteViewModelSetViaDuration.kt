package com.calberio.route.ui

import com.calberio.model.core.data.journey.JourneyRequest

private class RouteViewModelSetViaDuration(private val duration: Int?, private val viaIndex: Int) :
    (JourneyRequest) -> JourneyRequest {

    override fun invoke(request: JourneyRequest): JourneyRequest {
        // viaIndex must be in range; the via is replaced in a copy of the request's list.
        val vias = request.viaList.toMutableList().apply {
            this[viaIndex] = this[viaIndex].copy(duration = duration)
        }

        return request.copy(viaList = vias)
    }
}
