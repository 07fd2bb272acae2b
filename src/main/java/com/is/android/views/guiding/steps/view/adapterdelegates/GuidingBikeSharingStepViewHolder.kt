/*
 * Adapts the timeline bike sharing station row to a guiding bike sharing step. After the parent
 * binds the inner station step, the row gets the mode icon, the step's timeline title, a flat grey
 * background and no see-map action.
 */
package com.`is`.android.views.guiding.steps.view.adapterdelegates

import android.view.View
import android.view.ViewGroup
import com.calberio.core.data.transport.getDrawableCircle
import com.calberio.model.core.data.network.AppNetworkManager
import com.`is`.android.R
import com.`is`.android.databinding.GuidingRoadmapV2TimelineBikesharingBinding
import com.`is`.android.sharedextensions.getCompatColor
import com.`is`.android.views.guiding.model.GuidingStep
import com.`is`.android.views.roadmapv2.timeline.RoadmapV2TimelineListener
import com.`is`.android.views.roadmapv2.timeline.view.steps.bikesharingstation.TimelineBikeSharingStationStepViewHolder
import com.ncapdevi.fragnav.NavigationFragment

class GuidingBikeSharingStepViewHolder(parent: ViewGroup, layout: Int, appNetwork: AppNetworkManager) :
    TimelineBikeSharingStationStepViewHolder(parent, layout, appNetwork) {

    /**
     * A second binding over the itemView the parent inflated, used only to restyle it after the
     * parent's bind.
     */
    private val binding: GuidingRoadmapV2TimelineBikesharingBinding = GuidingRoadmapV2TimelineBikesharingBinding.bind(itemView)

    /**
     * Bind bike sharing step from a guiding bike sharing station step.
     *
     * @param step guiding bike sharing station step.
     * @param fragment current fragment.
     * @param timelineListener external listener for the timeline action.
     */
    fun bindItem(step: GuidingStep.VehicleParking.BikeSharingStation, fragment: NavigationFragment, timelineListener: RoadmapV2TimelineListener?) {
        // This must run first so that the icon, title, background and visibility set below
        // override it.
        super.bindItem(step.bikeSharingStationStep, fragment,  timelineListener)

        val context = itemView.context

        binding.stepTitleIcon.setImageDrawable(step.mode.getDrawableCircle(context))
        binding.stepHeaderTitle.text = step.timelineTitle
        // The title doubles as the content description read by accessibility services.
        binding.stepHeaderTitle.contentDescription = step.timelineTitle

        // Remove drawable background
        binding.rootInclude.root.setBackgroundColor(context.getCompatColor(R.color.grey_100))

        // Map access is not offered in this guiding row.
        binding.rootInclude.seeMap.visibility = View.GONE
    }
}
