/*
 * Inflates the timeline row for the trip's arrival and fills its header title with the last step's
 * arrival hour and destination. The header label is exposed to the decoratable base class as the
 * view that sets the vertical position of the departure point.
 */
package com.`is`.android.views.roadmapv2.timeline.view.steps.arrival

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.`is`.android.R
import com.`is`.android.domain.trip.results.step.Step
import com.`is`.android.views.roadmapv2.timeline.view.steps.base.TimelineBaseStepDecoratableViewHolder
import com.`is`.android.views.roadmapv2.timeline.view.steps.base.TimelineViewHolderHelper

class TimelineArrivalViewHolder(parent: ViewGroup) : TimelineBaseStepDecoratableViewHolder(
    LayoutInflater.from(parent.context)
        .inflate(R.layout.roadmap_v2_timeline_item_arrival, parent, false)
) {

    private var stepHeaderLabel: TextView = itemView.findViewById(R.id.step_header_arrival_label)
    private var stepHeaderTitle: TextView = itemView.findViewById(R.id.step_header_title)

    /**
     * Returns the label rather than the title, so the anchor height does not depend on how many
     * lines the bound title wraps to.
     */
    override fun getDeparturePointYAnchorView(): View {
        return stepHeaderLabel
    }

    fun bindItem(lastStep: Step) {
        stepHeaderTitle.text = lastStep.getHeaderTitle()
    }

    /**
     * Passes null for both name and city when the step has no destination.
     */
    private fun Step.getHeaderTitle(): CharSequence {
        return TimelineViewHolderHelper.getDepartureInfos(
            arrivalHour,
            to?.name,
            to?.city
        )
    }

}
