/*
 * Reuses the timeline car rental row for a guiding car rental step. The parent binds the inner
 * step with the fragment and timeline states, then the row is restyled with a grey background, the
 * mode's circle icon, a visible status title and a hidden overflow button.
 */
package com.`is`.android.views.guiding.steps.view.adapterdelegates

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.calberio.core.data.transport.getDrawableCircle
import com.calberio.model.core.data.network.AppNetworkManager
import com.`is`.android.R
import com.`is`.android.databinding.GuidingRoadmapV2TimelineCarRentalBinding
import com.`is`.android.sharedextensions.getCompatColor
import com.`is`.android.views.guiding.model.GuidingStep
import com.`is`.android.views.guiding.utils.getGuidingStepStatus
import com.`is`.android.views.roadmapv2.timeline.TimelineStates
import com.`is`.android.views.roadmapv2.timeline.view.steps.carrental.TimelineCarRentalViewHolder
import com.ncapdevi.fragnav.NavigationFragment

open class GuidingCarRentalViewHolder(parent: ViewGroup, layout: Int, appNetwork: AppNetworkManager) :
    TimelineCarRentalViewHolder(parent, layout, appNetwork) {

    private val binding = GuidingRoadmapV2TimelineCarRentalBinding.bind(itemView)

    fun bindItem(step: GuidingStep.CarRental, timelineStates: TimelineStates, fragment: NavigationFragment) {
        // The parent bind comes first so that the restyling below overrides it.
        super.bindItem(step.step, fragment, timelineStates, null)

        val context = itemView.context

        // A flat grey colour replaces the included root's background.
        binding.carRentalRoot.root.setBackgroundColor(context.getCompatColor(R.color.grey_100))
        val drawable = step.mode.getDrawableCircle(context)
        binding.stepTitleIcon.setImageDrawable(drawable)
        binding.stepHeaderTitle.text = step.step.getGuidingStepStatus(context.resources)
        binding.stepHeaderTitle.isVisible = true
        // The overflow action is not offered in the guiding row.
        binding.carRentalRoot.stepOverflow.visibility = View.GONE
    }
}
