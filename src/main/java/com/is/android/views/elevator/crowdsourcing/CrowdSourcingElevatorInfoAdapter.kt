/*
 * Adapter that shows a ready-made list of crowdsourced elevator entries by handing each item to
 * one of three adapter delegates, which create and bind the matching row. Only the elevator-row
 * delegate gets the report callback, so a tap on a row's report button reaches the caller through
 * it.
 */
package com.`is`.android.views.elevator.crowdsourcing

import android.app.Activity
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.`is`.android.views.elevator.crowdsourcing.delegate.CrowdSourcingElevatorAdapterDelegate
import com.`is`.android.views.elevator.crowdsourcing.delegate.CrowdSourcingElevatorFooterAdapterDelegate
import com.`is`.android.views.elevator.crowdsourcing.delegate.CrowdSourcingElevatorHeaderAdapterDelegate
import com.`is`.android.views.elevator.crowdsourcing.model.CrowdSourcingElevatorAdapterItem
import com.`is`.android.views.elevator.crowdsourcing.model.CrowdSourcingElevatorAdapterItemInterface

class CrowdSourcingElevatorInfoAdapter(
        activity: Activity,
        items: List<CrowdSourcingElevatorAdapterItemInterface>,
        onReportListener: (CrowdSourcingElevatorAdapterItem) -> Unit
) : ListDelegationAdapter<List<CrowdSourcingElevatorAdapterItemInterface>>() {

    init {
        delegatesManager
                .addDelegate(CrowdSourcingElevatorHeaderAdapterDelegate(activity))
                .addDelegate(CrowdSourcingElevatorAdapterDelegate(activity, onReportListener))
                .addDelegate(CrowdSourcingElevatorFooterAdapterDelegate(activity))

        // Items are assigned only after all three delegates are registered, so every item can be
        // matched to a delegate when the list is bound.
        this.items = items
    }
}
