package com.`is`.android.domain.schedules.twostation

import com.`is`.android.domain.network.location.line.Line
import com.`is`.android.domain.network.location.stop.StopArea

/**
 * A past "from station to station" next departures search on a line.
 */
class ScheduleTwoStationsHistory(
    val line: Line?,
    val startStation: StopArea?,
    val endStation: StopArea?
) {
    /**
     * Identifies the search by line and both stations, so the same search saved twice has one id.
     */
    val cacheId: String
        get() = "${line?.id}|${startStation?.id}|${endStation?.id}"
}
