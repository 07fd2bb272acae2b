/*
 * Builds the elevator status line for a timeline header item by counting out-of-service elevators
 * across all stop areas in elevatorsInfo, then picking a plural unavailable message or a default
 * status string.
 */
package com.`is`.android.views.roadmapv2.timeline.model.header

import android.content.res.Resources
import com.`is`.android.R
import com.`is`.android.domain.accessiblity.StopAreaCrowdSourcingElevatorInfo
import com.`is`.android.views.roadmapv2.timeline.model.base.TimelineAdapterItem

data class TimelineElevatorStatusAdapterItem(
        val loading: Boolean = false,
        val elevatorsInfo: List<StopAreaCrowdSourcingElevatorInfo>? = null
) : TimelineAdapterItem {
    fun getStatusText(res: Resources): String {
        // Out of service: a known non-available state, or "AVAILABLE" but reported as not available by users
        val nbOfElevatorsOOS = (elevatorsInfo?.flatMap { it.elevators }?.count {
            (it.state != null && it.state != "AVAILABLE" && it.state != "NO_INFO")
                    || (it.state == "AVAILABLE"
                        && (it.crowdsourcing?.nbOfUpdates ?: 0) > 0
                        && it.crowdsourcing?.actions?.contains("NOT_AVAILABLE") == true)
        }) ?: 0

        // A null list or no matching elevator gives 0 and the default text; for example, one
        // "NO_INFO" elevator plus one elevator with any other non-null state gives a count of 1.
        return if (nbOfElevatorsOOS != 0) {
            res.getQuantityString(R.plurals.roadmap_elevators_count_unavailable, nbOfElevatorsOOS, nbOfElevatorsOOS)
        }
        else {
            res.getString(R.string.roadmap_elevator_status_main_status)
        }
    }
}
