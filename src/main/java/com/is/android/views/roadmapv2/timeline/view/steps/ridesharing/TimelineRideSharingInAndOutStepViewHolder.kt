/*
 * Shows a ride-sharing check-in or check-out step in the timeline as a single header line. The
 * constructor inflates the row layout against the parent without attaching it. The header view is
 * also used as the vertical anchor for the departure point, and bindItem only sets the header
 * text.
 */
package com.`is`.android.views.roadmapv2.timeline.view.steps.ridesharing

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.calberio.model.core.data.transport.Modes
import com.`is`.android.R
import com.`is`.android.domain.trip.results.step.RideSharingCheckInAndOutStep
import com.`is`.android.views.roadmapv2.timeline.view.steps.base.TimelineBaseStepDecoratableViewHolder

class TimelineRideSharingInAndOutStepViewHolder(parent: ViewGroup) : TimelineBaseStepDecoratableViewHolder(
    LayoutInflater.from(parent.context).inflate(
        R.layout.roadmap_v2_timeline_item_ridesharing_checkinandout_step_view, parent, false
    )
) {

    private val stepHeaderTitle: TextView = itemView.findViewById(R.id.step_header_title)

    override fun getDeparturePointYAnchorView(): View {
        return stepHeaderTitle
    }

    fun bindItem(step: RideSharingCheckInAndOutStep) {
        val context = itemView.context
        // A mode of RIDESHARINGCHECKIN gets the check-in string. Every other mode falls to the
        // check-out string.
        val resId = if (step.mode == Modes.RIDESHARINGCHECKIN) R.string.external_ridesharing_check_in else R.string.external_ridesharing_check_out

        stepHeaderTitle.text = context.resources.getString(resId)
    }
}
