/*
 * Reuses the timeline basic-step row for a guiding step. The parent binds the inner step first,
 * then this bind removes the intermediate-step drawable, the overflow button and the frame
 * background, and shows a status title with the mode's circle icon.
 */
package com.`is`.android.views.guiding.steps.view.adapterdelegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isVisible
import com.calberio.core.data.transport.getDrawableCircle
import com.`is`.android.R
import com.`is`.android.views.guiding.model.GuidingStep
import com.`is`.android.views.guiding.utils.getGuidingStepStatus
import com.`is`.android.views.roadmapv2.timeline.TimelineStates
import com.`is`.android.views.roadmapv2.timeline.view.steps.basic.TimelineBasicStepViewHolder

open class GuidingBasicStepViewHolder(parent: ViewGroup) :
    TimelineBasicStepViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.guiding_roadmap_v2_timeline_item_step_view, parent, false)
    ) {

    private val stepTitleIcon = itemView.findViewById<ImageView>(R.id.step_title_icon)

    fun bindItem(step: GuidingStep, timelineStates: TimelineStates) {
        // The parent bind must come first, because every change below overrides what it set.
        super.bindItem(step.step, timelineStates, null)

        val context = itemView.context

        // Zero width hides the compound drawable on the intermediate steps layout.
        stepIntermediateStepsLayout.setCompoundDrawableWidth(0)

        stepOverflow.visibility = View.GONE

        stepFrameLayout.background = null

        stepHeaderTitle.text = step.step.getGuidingStepStatus(context.resources)
        stepHeaderTitle.isVisible = true

        val drawable = step.mode.getDrawableCircle(context)
        stepTitleIcon.setImageDrawable(drawable)
    }
}
