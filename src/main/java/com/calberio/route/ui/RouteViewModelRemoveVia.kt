/*
 * Returns a copy of the request with the via at index removed; a lone via is cleared whatever
 * index is given.
 */
package com.calberio.route.ui

import com.calberio.model.core.data.journey.JourneyRequest

private class RouteViewModelRemoveVia(private val index: Int) :
    (JourneyRequest) -> JourneyRequest {
    override fun invoke(request: JourneyRequest): JourneyRequest {

        val vat = request.viaList.toMutableList().apply {
            if (size == 1) clear()
            else removeAt(index)
        }

        return request.copy(viaList = vat)
    }
}
