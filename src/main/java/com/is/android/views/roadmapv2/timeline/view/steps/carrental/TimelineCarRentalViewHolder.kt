/*
 * Binds a CarRentalStep into a row whose body is a shared car rental layout, reached through a
 * view binding. bindItem looks up the step's operator in the app network. That operator, or its
 * absence, then drives the operator views, the price block color, the action buttons and the
 * notes. Duration and fold state follow the same rules as the basic step row, with the fold state
 * kept in TimelineStates by adapter position.
 */
package com.`is`.android.views.roadmapv2.timeline.view.steps.carrental

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.calberio.core.ui.inflate
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.core.ui.DetailViewInfo
import com.calberio.model.core.data.type.ColorResource
import com.calberio.model.core.data.type.StringResource
import com.`is`.android.R
import com.`is`.android.databinding.RoadmapSharedItemCarRentalBinding
import com.`is`.android.domain.trip.results.step.CarRentalStep
import com.`is`.android.views.roadmapv2.timeline.RoadmapV2TimelineListener
import com.`is`.android.views.roadmapv2.timeline.TimelineStates
import com.`is`.android.views.roadmapv2.timeline.view.steps.base.TimelineBaseStepDecoratableViewHolder
import com.`is`.android.views.roadmapv2.timeline.view.steps.base.TimelineViewHolderHelper
import com.calberio.webservice.core.data.toPlaceTypeAction
import com.ncapdevi.fragnav.NavigationFragment

/**
 * Timeline row of a car rental step: operator, price, actions, duration and the foldable
 * driving instructions.
 */
open class TimelineCarRentalViewHolder(
    parent: ViewGroup,
    @LayoutRes layout: Int,
    private val appNetworkManager: AppNetworkManager
) : TimelineBaseStepDecoratableViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {

    private val stepHeaderTitle: TextView = itemView.findViewById(R.id.step_header_title)
    /**
     * Bound to the car_rental_root subtree only, so the shared ids are looked up inside that
     * included layout.
     */
    private val shared: RoadmapSharedItemCarRentalBinding =
        RoadmapSharedItemCarRentalBinding.bind(itemView.findViewById(R.id.car_rental_root))

    override fun getDeparturePointYAnchorView(): View = stepHeaderTitle

    override fun getIntermediatesPointsY(): IntArray =
        TimelineViewHolderHelper.getIntermediatesPointsY(itemView, shared.stepIntermediateStepsLayout)

    override fun getIntermediatesPointsYVisibility(): FloatArray =
        TimelineViewHolderHelper.getIntermediatesPointsYVisibility(itemView, shared.stepIntermediateStepsLayout)

    fun bindItem(
        step: CarRentalStep,
        fragment: NavigationFragment,
        timelineStates: TimelineStates,
        timelineListener: RoadmapV2TimelineListener?
    ) {
        val resources = itemView.resources
        stepHeaderTitle.text = TimelineViewHolderHelper.getDepartureInfos(step)
        stepHeaderTitle.contentDescription = resources.getString(R.string.start_to, stepHeaderTitle.text)

        // Operators are matched by comparing their id with the step's timelineTitle as a string;
        // no match leaves operator null.
        val operator = appNetworkManager.network.operators.firstOrNull { it.id == step.timelineTitle?.toString() }
        bindOperatorInfo(operator, step, shared.textMode, shared.textOperator, shared.imageOperator)

        // Cleared on each bind so a recycled holder does not keep the previous step's price block;
        // with no price the container stays empty.
        shared.flowLayoutBlocks.removeAllViews()
        getPriceValue(resources, step.cost)?.let {
            // One block only, colored with the operator's primary color, or with the network
            // primary color when there is no operator or no color.
            listOf<DetailViewInfo.InfoBlock>(
                DetailViewInfo.InfoBlock.Default(
                    StringResource(R.string.free_floating_vehicle_price),
                    StringResource(it),
                    operator?.primaryColor?.let { color -> ColorResource(color) } ?: ColorResource(R.color.networkPrimaryColor)
                )
            ).inflate(shared.flowLayoutBlocks, LayoutInflater.from(itemView.context))
        }

        // placeTypeAction is null when actions is null; color is null when no operator matched.
        setActionsButtons(
            shared.primaryButton, shared.primaryProgress, shared.moreInfoButton,
            actions = step.actions,
            placeTypeAction = step.actions?.toPlaceTypeAction(),
            fragment = fragment,
            color = operator?.primaryColor,
            moreInfoClickZone = shared.moreInfoClickZone
        )

        shared.stepDuration.text = if (step.timelineDurationInSec > 0) {
            TimelineViewHolderHelper.formatDuration(step.timelineDurationInSec, resources)
        } else null
        TimelineViewHolderHelper.hideTextViewIfEmpty(shared.stepDuration)

        // The rows are the step's indications, unfolded when the stored flag for this position is
        // true.
        val expanded = timelineStates.getStateBoolean(adapterPosition, KEY_EXPANDED, false)
        shared.stepIntermediateStepsLayout.populateView(step, step.indications, expanded, null)
        // The whole stops-and-duration layout is the tap target. Unlike the basic row, the
        // timeline is not scrolled after toggling.
        shared.timelineStepStopsAndDurationLayout.setOnClickListener {
            shared.stepIntermediateStepsLayout.toggleIntermediateStepsPanel()
            timelineStates.toggleStateBoolean(adapterPosition, KEY_EXPANDED, false)
        }

        shared.stepOverflow.setImageResource(R.drawable.ic_roadmap_map)
        shared.stepOverflow.contentDescription = resources.getString(R.string.show_step)
        shared.stepOverflow.setOnClickListener { timelineListener?.seeStepOnMap(step) }

        // Notes take the operator's color, or null when no operator matched.
        addNotes(step.notes, itemView, operator?.primaryColor)
    }

    companion object {
        private const val KEY_EXPANDED = "intermediate_steps_expanded"
    }
}
