/*
 * Shows one bike-park step of a roadmap timeline: departure header, operator, capacity and action
 * buttons. The holder inflates its own layout and looks up its views once at construction, while
 * bindItem refills them on every bind. Because holders are recycled, bindItem clears and rebuilds
 * the info blocks each time instead of adding to what an earlier step left. The operator is found
 * in the network held by the AppNetworkManager passed in by the adapter delegate.
 */
package com.`is`.android.views.roadmapv2.timeline.view.steps.bikepark

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.google.android.material.button.MaterialButton
import com.calberio.core.ui.DetailViewInfo
import com.calberio.core.ui.inflate
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.core.data.type.StringResource
import com.calberio.webservice.core.data.toPlaceTypeAction
import com.`is`.android.R
import com.`is`.android.domain.network.location.BikePark
import com.`is`.android.domain.trip.results.step.BikeParkStep
import com.`is`.android.views.roadmapv2.timeline.view.steps.base.TimelineBaseStepDecoratableViewHolder
import com.`is`.android.views.roadmapv2.timeline.view.steps.base.TimelineViewHolderHelper
import com.ncapdevi.fragnav.NavigationFragment

import org.apmem.tools.layouts.FlowLayout

class TimelineBikeParkStepViewHolder(
    parent: ViewGroup,
    val appNetworkManager: AppNetworkManager
) : TimelineBaseStepDecoratableViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.roadmap_v2_timeline_item_bike_park, parent, false)
) {
    private val operatorText: TextView = itemView.findViewById(R.id.text_operator)
    private val textMode: TextView = itemView.findViewById(R.id.text_mode)
    private val imageStep: ImageView = itemView.findViewById(R.id.image_operator)
    private val stepHeaderTitle: TextView = itemView.findViewById(R.id.step_header_title)
    private val primaryButton: MaterialButton = itemView.findViewById(R.id.primary_button)
    private val primaryProgress: ProgressBar = itemView.findViewById(R.id.primary_progress)
    private val infoView: ImageView = itemView.findViewById(R.id.moreInfoButton)
    private val flowLayoutBlocks: FlowLayout = itemView.findViewById(R.id.flowLayoutBlocks)
    private val moreInfoClickZone: View = itemView.findViewById(R.id.moreInfoClickZone)

    /**
     * The header title is the view reported as the vertical anchor for the departure point.
     */
    override fun getDeparturePointYAnchorView(): View = stepHeaderTitle

    fun bindItem(step: BikeParkStep, fragment: NavigationFragment) {

        stepHeaderTitle.text = TimelineViewHolderHelper.getDepartureInfos(step)

        // The step wraps the park model one level deep; the park itself carries the operator id,
        // capacity and actions used below.
        val bikePark = step.bikePark.bikePark
        // The operator may be missing from the network; it is bound as null then
        bindOperatorInfo(
            appNetworkManager.network.operators.find { it.id == bikePark.operatorId },
            step, textMode, operatorText, imageStep
        )

        // Without this, a recycled holder would show the capacity block of the previous step next
        // to the new one.
        flowLayoutBlocks.removeAllViews()
        // Handle capacity information
        val infoBlocks = mutableListOf<DetailViewInfo.InfoBlock>()
        // Parks whose capacity equals the NO_CAPACITY sentinel get no block, leaving the flow
        // layout empty; a capacity of 12 gives a single block with the plural stand string for 12.
        if (bikePark.capacity != BikePark.NO_CAPACITY) {
            infoBlocks.add(
                DetailViewInfo.InfoBlock.Default(
                    label = StringResource(R.string.capacity),
                    value = StringResource(R.plurals.roadmap_v2_parks_capacity_stand, bikePark.capacity)
                )
            )
        }
        // Blocks are inflated with the fragment's inflater into the cleared flow layout; an empty
        // list adds nothing.
        infoBlocks.inflate(flowLayoutBlocks, fragment.layoutInflater)

        // If the park has no actions, the safe call makes the place-type action null as well, so
        // both arrive here as null.
        setActionsButtons(
            primaryButton, primaryProgress, infoView,
            actions = bikePark.actions,
            placeTypeAction = bikePark.actions?.toPlaceTypeAction(),
            fragment = fragment,
            moreInfoClickZone = moreInfoClickZone
        )

    }
}
