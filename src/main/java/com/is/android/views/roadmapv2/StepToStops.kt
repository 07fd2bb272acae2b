/*
 * Lists a step's stops in order: origin, then a PTStep's stops from its steps, then destination,
 * keeping any duplicates.
 */
package com.`is`.android.views.roadmapv2

import com.`is`.android.domain.network.location.stop.Stop
import com.`is`.android.domain.trip.results.step.PTStep
import com.`is`.android.domain.trip.results.step.Step

internal object StepToStops : (Step) -> List<Stop> {
    override fun invoke(step: Step): List<Stop> = mutableListOf<Stop>().apply {
        add(step.from)

        if (step is PTStep) {
            addAll(step.steps)
        }

        add(step.to)
    }
}
