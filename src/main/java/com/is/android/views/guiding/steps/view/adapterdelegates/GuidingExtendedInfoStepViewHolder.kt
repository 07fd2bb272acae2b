package com.`is`.android.views.guiding.steps.view.adapterdelegates

import android.view.ViewGroup
import android.widget.TextView
import com.`is`.android.R
import com.`is`.android.views.guiding.model.GuidingStep
import com.`is`.android.views.roadmapv2.timeline.TimelineStates
import com.`is`.android.views.roadmapv2.timeline.view.steps.base.TimelineViewHolderHelper

/**
 * Card of a car or bike section: the basic card, with the distance and duration of the section
 * and a second line of information given by the subclass.
 */
open class GuidingExtendedInfoStepViewHolder(parent: ViewGroup) : GuidingBasicStepViewHolder(parent) {

    private val extendedInfoText: TextView? = itemView.findViewById(R.id.step_subtitle)

    /**
     * Second line of information of the section, empty when there is none.
     */
    open fun getExtendedInfoText_2(): String = ""

    fun bindItem(step: GuidingStep.ExtendedInfo, timelineStates: TimelineStates) {
        super.bindItem(step, timelineStates)

        val resources = itemView.resources
        val distanceKm = step.step.distance / 1000.0
        val firstLine = listOfNotNull(
            resources.getString(R.string.guiding_extended_info_distance, distanceKm),
            step.step.timelineDurationInSec.takeIf { it > 0 }?.let { TimelineViewHolderHelper.formatDuration(it, resources) }
        ).joinToString(" · ")
        extendedInfoText?.text = listOf(firstLine, getExtendedInfoText_2()).filter { it.isNotEmpty() }.joinToString("\n")
        extendedInfoText?.let { TimelineViewHolderHelper.hideTextViewIfEmpty(it) }
    }
}
