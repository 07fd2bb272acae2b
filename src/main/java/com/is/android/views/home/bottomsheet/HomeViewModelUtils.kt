package com.`is`.android.views.home.bottomsheet

import com.calberio.model.core.data.transport.Modes
import com.`is`.android.components.layouts.modeline.ModeLineItem
import com.`is`.android.domain.trip.results.Journey
import com.`is`.android.domain.trip.results.step.PTStep

object HomeViewModelUtils {

    /**
     * The modes of a journey's steps, with their line for public transport, in order. Walking
     * steps are left out.
     */
    fun getModeLineItemsFromJourney(journey: Journey?): List<ModeLineItem> =
        journey?.steps.orEmpty()
            .filter { it.mode != null && it.mode != Modes.WALK }
            .map { step -> ModeLineItem(step.mode, (step as? PTStep)?.line, null) }
}
