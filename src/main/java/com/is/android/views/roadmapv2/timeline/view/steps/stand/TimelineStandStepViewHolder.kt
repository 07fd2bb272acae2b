/*
 * Binds a stand step of the roadmap timeline: a departure header, a title shown as an operator
 * name when one matches, and a stand block with its name, price and stand view. bindItem first
 * restores default visibility and backgrounds, then applies state that depends on the stand,
 * because a holder is reused across steps. If the stand has alternatives, the map button is
 * replaced by a change-parking control, and tapping it passes the stand to the timeline listener.
 * Otherwise the map button sends the step to the listener to show it on the map.
 */
package com.`is`.android.views.roadmapv2.timeline.view.steps.stand

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.calberio.model.core.data.network.AppNetworkManager
import com.`is`.android.R
import com.`is`.android.domain.trip.results.step.Step
import com.`is`.android.views.roadmapv2.timeline.RoadmapV2TimelineListener
import com.`is`.android.views.roadmapv2.timeline.view.steps.base.TimelineBaseStepDecoratableViewHolder
import com.`is`.android.views.roadmapv2.timeline.view.steps.base.TimelineViewHolderHelper

class TimelineStandStepViewHolder(parent: ViewGroup, val appNetwork: AppNetworkManager) :
    TimelineBaseStepDecoratableViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.roadmap_v2_timeline_item_step_stand_view, parent, false)
    ) {

    private val stepTitle: TextView = itemView.findViewById(R.id.step_title)
    private val stepStandName: TextView = itemView.findViewById(R.id.step_stand_name)
    private val stepStandPrice = itemView.findViewById<TextView>(R.id.text_stand_price)

    private val stepHeaderTitle: TextView = itemView.findViewById(R.id.step_header_title)

    private val stepDetails: ImageView = itemView.findViewById(R.id.image_step_stand_details)
    private val standView: StandView = itemView.findViewById(R.id.standview)

    private val changeParking: View = itemView.findViewById(R.id.change_parking)
    private val changePark: TextView = itemView.findViewById(R.id.change_park)

    override fun getDeparturePointYAnchorView(): View = stepHeaderTitle

    fun bindItem(
        step: Step,
        activity: Activity,
        timelineListener: RoadmapV2TimelineListener
    ) {
        stepHeaderTitle.text = TimelineViewHolderHelper.getDepartureInfos(step)
        // This is built after the header text is set, so the spoken label wraps the same departure
        // text.
        stepHeaderTitle.contentDescription =
            activity.resources.getString(R.string.start_to, stepHeaderTitle.text)
        val standTitle = step.timelineTitle

        // The timeline title may hold an operator id; show that operator's name when it matches
        val operator = appNetwork.network.operators.find {
            // The title's string form is compared without regard to case. If nothing matches, find
            // returns null and the raw title is shown; if several match, the first wins.
            it.id.equals(
                standTitle.toString(),
                ignoreCase = true
            )
        }

        stepTitle.text = operator?.name ?: standTitle
        // These defaults are reset on every bind so that a recycled holder does not keep the
        // change control or stroked background from an earlier stand that had alternatives.
        changeParking.visibility = View.GONE
        standView.background = ContextCompat.getDrawable(
            activity,
            R.drawable.roadmap_v2_timeline_bottom_rounded
        )
        stepDetails.visibility = View.VISIBLE

        // If there is no operator match and the title is empty, the title view is hidden.
        TimelineViewHolderHelper.hideTextViewIfEmpty(stepTitle)
        val stand = step.stand

        stepDetails.setImageResource(R.drawable.ic_roadmap_map)

        // When the step has no stand, the whole stand view is hidden and only the header and title
        // remain.
        if (stand != null) {
            stepStandName.text = stand.title
            standView.visibility = View.VISIBLE
            standView.populateView(step.stand)
            stepStandPrice.text = stand.priceInfo
            TimelineViewHolderHelper.hideTextViewIfEmpty(stepStandPrice)


            val alternatives = stand.standAlternatives
            // Change mode is used only for a stand with at least one alternative. It hides the map
            // icon, shows the change control and swaps in the stroked background.
            if (alternatives != null && alternatives.isNotEmpty()) {
                // The stand type string picks the label: a bike-sharing station gets the
                // station-change text, and a free-floating stand gets the vehicle-change text.
                if (stand.type == "BIKESHARINGSTATION") {
                    changePark.text =
                        activity.resources.getString(R.string.roadmap_bikes_station_change_label)
                } else if (stand.type == "FREEFLOATINGINFORMATION") {
                    changePark.text =
                        activity.resources.getString(R.string.change_freefloating_vehicle)
                }

                stepDetails.visibility = View.GONE
                changeParking.visibility = View.VISIBLE

                standView.background = ContextCompat.getDrawable(
                    activity,
                    R.drawable.roadmap_v2_timeline_bottom_stroke
                )
            }
        } else {
            standView.visibility = View.GONE
        }

        stepDetails.setOnClickListener { timelineListener.seeStepOnMap(step) }

        // The change control becomes visible only inside the non-null stand branch, so this !!
        // holds as long as that visibility rule is kept.
        changeParking.setOnClickListener {
            timelineListener.pickStandAlternatives(
                stand!!
            )
        }
    }

    companion object {
        const val CHANGE_STAND_REQUEST_CODE = 2500
    }
}
