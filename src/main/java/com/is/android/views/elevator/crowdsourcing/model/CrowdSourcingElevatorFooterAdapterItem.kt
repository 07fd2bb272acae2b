/*
 * Footer row holding one stop area's elevator info. The toString override gives the same form that
 * a data class produces.
 */
package com.`is`.android.views.elevator.crowdsourcing.model

import com.`is`.android.domain.accessiblity.StopAreaCrowdSourcingElevatorInfo

data class CrowdSourcingElevatorFooterAdapterItem(val stopAreaElevatorInfo: StopAreaCrowdSourcingElevatorInfo) :
    CrowdSourcingElevatorAdapterItemInterface {
    override fun toString(): String {
        return "CrowdSourcingElevatorFooterAdapterItem(stopAreaElevatorInfo=$stopAreaElevatorInfo)"
    }
}
