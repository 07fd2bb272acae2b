package com.`is`.android.views.roadmapv2

import com.`is`.android.domain.network.location.stop.Stop

class AddGuidingStop(
    val stopList: MutableList<Stop>,
    val skippedStopList: MutableList<Stop>
) : (Stop) -> Unit {
    /**
     * A stop at the same coordinates as the last collected one replaces it; the replaced stop is
     * recorded as skipped.
     */
    override fun invoke(stop: Stop) {
        // On an empty list lastIndex is -1 and getOrNull returns null, so the first stop is always
        // appended.
        val last = stopList.getOrNull(stopList.lastIndex)
        // Coordinates must match exactly.
        if (last != null && last.lat == stop.lat && last.lon == stop.lon) {
            stopList[stopList.lastIndex] = stop
            skippedStopList.add(last)
        } else {
            stopList.add(stop)
        }
    }
}
