/*
 * Inflates the arrival row for a private bike trip and binds it from the trip's last step. The
 * header title is built the same way as in the plain arrival row. A bike park summary and a
 * clickable detail view appear only when the step is a PrivateBikeStep whose arrival bike park has
 * at least one alternative. Each bind first hides the summary and clears the click listener, then
 * turns them back on when that condition holds.
 */
package com.`is`.android.views.roadmapv2.timeline.view.steps.arrival.privatebike

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.`is`.android.R
import com.`is`.android.domain.trip.results.step.PrivateBikeStep
import com.`is`.android.domain.trip.results.step.Step
import com.`is`.android.views.roadmapv2.timeline.RoadmapV2TimelineListener
import com.`is`.android.views.roadmapv2.timeline.view.steps.base.TimelineBaseStepDecoratableViewHolder
import com.`is`.android.views.roadmapv2.timeline.view.steps.base.TimelineViewHolderHelper

class TimelinePrivateBikeArrivalViewHolder(parent: ViewGroup) :
    TimelineBaseStepDecoratableViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.roadmap_v2_timeline_item_private_bike_arrival, parent, false)
    ) {

    companion object {
        const val CHANGE_BIKE_PARK_REQUEST_CODE = 2600
    }

    private var stepHeaderLabel: TextView = itemView.findViewById(R.id.step_header_arrival_label)
    private var stepHeaderTitle: TextView = itemView.findViewById(R.id.step_header_title)

    private var bikeParkInfoContainer: ConstraintLayout = itemView.findViewById(R.id.layout_arrival_bike_parks)
    private var arrivalBikeParkInfo: TextView = itemView.findViewById(R.id.bike_park_info)
    private var bikeParkDetail: View = itemView.findViewById(R.id.bikeParkDetail)

    override fun getDeparturePointYAnchorView(): View {
        return stepHeaderLabel
    }

    fun bindItem(lastStep: Step, timelineListener: RoadmapV2TimelineListener) {
        stepHeaderTitle.text = lastStep.getHeaderTitle()
        // Resetting before the check stops a recycled row from keeping a visible summary, or a
        // listener bound to an earlier step, when the new step has no alternatives.
        bikeParkInfoContainer.visibility = View.GONE
        bikeParkDetail.setOnClickListener(null)

        if (lastStep is PrivateBikeStep) {
            lastStep.arrivalBikePark?.run {
                if(!alternatives.isNullOrEmpty()) {
                    // The isNullOrEmpty check above rules out null here.
                    val numberOfAlternatives = alternatives!!.size

                    bikeParkInfoContainer.visibility = View.VISIBLE
                    // For example, two alternatives give 3, which both selects the plural form and
                    // fills the count placeholder below.
                    val numBikeParks = numberOfAlternatives + 1 // +1 is selected bike park

                    val stringRes = itemView.context.resources.getQuantityString(
                        R.plurals.arrival_bike_parks_count,
                        numBikeParks,
                        numBikeParks
                    )
                    // Parses the plural string as HTML, so any markup it contains is shown as
                    // styled text.
                    arrivalBikeParkInfo.text = Html.fromHtml(stringRes)
                    bikeParkDetail.setOnClickListener {
                        // The listener receives the step captured at this bind, not whichever step
                        // the row shows later.
                        timelineListener.onArrivalBikeParkDetailClicked(lastStep)
                    }
                }
            }
        }
    }

    private fun Step.getHeaderTitle(): CharSequence {
        return TimelineViewHolderHelper.getDepartureInfos(
            arrivalHour,
            to?.name,
            to?.city
        )
    }
}
