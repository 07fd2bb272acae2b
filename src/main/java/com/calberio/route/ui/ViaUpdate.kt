/*
 * Returns a copy of a journey request whose via list has one stop set to a new POI, keeping the
 * other fields of that via.
 */
package com.calberio.route.ui

import com.calberio.model.core.data.journey.JourneyRequest
import com.calberio.model.core.data.place.Poi

private class ViaUpdate(private val viaIndex: Int, private val via: Poi) : (JourneyRequest) -> JourneyRequest {
    override fun invoke(request: JourneyRequest): JourneyRequest {
        val viaList = request.viaList.toMutableList()
        // An index at or past the end appends instead: with two vias, index 5 adds a third.
        if (viaList.size > viaIndex) {
            viaList[viaIndex] = viaList[viaIndex].copy(poi = via)
        } else {
            viaList.add(JourneyRequest.Via(via))
        }
        return request.copy(viaList = viaList)
    }
}
