package com.calberio.route.ui

import com.calberio.model.core.data.journey.JourneyRequest

private class RouteViewModelSetViaDuration(private val duration: Int?, private val viaIndex: Int) :
    (JourneyRequest) -> JourneyRequest {

    override fun invoke(request: JourneyRequest): JourneyRequest {
        // viaIndex must be in range; the via is edited inside the request's existing list.
        val vias = request.viaList.apply {
            this[viaIndex].duration = duration
        }

        return request.copy(viaList = vias)
    }
}
