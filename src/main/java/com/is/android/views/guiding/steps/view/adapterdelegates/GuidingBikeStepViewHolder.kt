/*
 * Extends the extended-info guiding row for bike steps with a cyclability text and an optional
 * guidance button in the overflow slot. The button shows when the network lists the step's mode as
 * an external guidance mode or when guidance is not UNAVAILABLE. Its label follows the navigation
 * status, and a click hands the step's tag, or null, to the itinerary listener.
 */
package com.`is`.android.views.guiding.steps.view.adapterdelegates

import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import com.google.android.material.button.MaterialButton
import com.calberio.model.core.data.network.AppNetworkManager
import com.`is`.android.R
import com.`is`.android.views.guiding.model.GuidingStep
import com.`is`.android.views.guiding.model.NavigationStatus
import com.`is`.android.views.roadmapv2.timeline.TimelineStates

class GuidingBikeStepViewHolder(parent: ViewGroup) : GuidingExtendedInfoStepViewHolder(parent) {

    override fun getExtendedInfoText_2(): String = itemView.context.resources.getText(R.string.extended_info_cyclability_text).toString()

    fun bindItem(
        step: GuidingStep.ExtendedInfo.Bike,
        timelineStates: TimelineStates,
        appNetworkManager: AppNetworkManager,
        itineraryClickListener: GuidingBasicStepAdapterDelegate.ItineraryClickListener?
    ) {
        super.bindItem(step, timelineStates)

        val context = itemView.context
        val shouldDisplayGuidanceButton =
            appNetworkManager.network.externalGuidanceModes.contains(step.mode) ||
                step.guidingStatus != NavigationStatus.UNAVAILABLE

        // When the overflow view is not a MaterialButton, nothing changes here and it keeps
        // whatever the parent bind left.
        if (stepOverflow is MaterialButton && shouldDisplayGuidanceButton) {
            stepOverflow.apply {
                isVisible = true

                // READY, STOPPED, PAUSED and OFF_TRACK offer to start, and STARTED and IN_PROGRESS
                // offer to stop. Any other status, such as UNAVAILABLE on an external guidance
                // mode, gets the car start label.
                text = when (step.guidingStatus) {
                    NavigationStatus.READY, NavigationStatus.STOPPED, NavigationStatus.PAUSED, NavigationStatus.OFF_TRACK -> {
                        context.getString(R.string.geovelo_start_guidance)
                    }
                    NavigationStatus.STARTED, NavigationStatus.IN_PROGRESS -> {
                        context.getString(R.string.geovelo_stop_guidance)
                    }
                    else -> {
                        context.getString(R.string.guidance_car_start)
                    }
                }

                setOnClickListener {
                    val geoveloTagToSend = step.geoveloStepTag
                    // A tag takes precedence. Without one, available guidance still notifies the
                    // listener with null, while UNAVAILABLE only shows an error toast.
                    if (geoveloTagToSend != null) {
                        itineraryClickListener?.onDeeplinkedItineraryClickListener(geoveloTagToSend)
                    } else if (step.guidingStatus != NavigationStatus.UNAVAILABLE) {
                        itineraryClickListener?.onDeeplinkedItineraryClickListener(null)
                    } else {
                        Toast.makeText(context, R.string.error_prepare_service_error, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }
}
