/*
 * Header row holding the stop area's elevator info, from which the header delegate reads the name
 * and the last update date.
 */
package com.`is`.android.views.elevator.crowdsourcing.model

import com.`is`.android.domain.accessiblity.StopAreaCrowdSourcingElevatorInfo

data class CrowdSourcingElevatorHeaderAdapterItem(val stopAreaElevatorInfo: StopAreaCrowdSourcingElevatorInfo) :
    CrowdSourcingElevatorAdapterItemInterface {
    override fun toString(): String {
        return "CrowdSourcingElevatorHeaderAdapterItem(stopAreaElevatorInfo=$stopAreaElevatorInfo)"
    }
}
