/*
 * Turns a journey into the ordered list of rows the timeline adapter shows. Null steps are dropped
 * first. Header rows depend on the trip's accessibility options, disruptions, ride sharing flags
 * and the operator name. The steps are then framed by departure and arrival rows built from the
 * first and last step, and footers follow. The Route feature decides whether the operator name
 * goes in a header or in a footer, so it never appears in both. A null context disables both the
 * Route branch and the feedback footer.
 */
package com.`is`.android.views.roadmapv2.timeline.model.factory

import android.content.Context
import com.calberio.core.util.Feature
import com.calberio.core.util.hasFeature
import com.calberio.model.core.data.transport.Modes
import com.`is`.android.R
import com.`is`.android.domain.trip.TripParameter
import com.`is`.android.domain.trip.results.Journey
import com.`is`.android.domain.trip.results.JourneyType
import com.`is`.android.domain.trip.results.step.PTStep
import com.`is`.android.views.roadmapv2.timeline.model.base.TimelineAdapterItem
import com.`is`.android.views.roadmapv2.timeline.model.footer.TimelineAccessibilityAdapterItem
import com.`is`.android.views.roadmapv2.timeline.model.footer.TimelineArrivalAdapterItem
import com.`is`.android.views.roadmapv2.timeline.model.footer.TimelineBikeChartAdapterItem
import com.`is`.android.views.roadmapv2.timeline.model.footer.TimelineCo2AdapterItem
import com.`is`.android.views.roadmapv2.timeline.model.footer.TimelineFeedbackAdapterItem
import com.`is`.android.views.roadmapv2.timeline.model.footer.TimelinePartnerAdapterItem
import com.`is`.android.views.roadmapv2.timeline.model.footer.TimelinePriceAdapterItem
import com.`is`.android.views.roadmapv2.timeline.model.header.TimelineAvoidDisruptionAdapterItem
import com.`is`.android.views.roadmapv2.timeline.model.header.TimelineCreateAdAdapterItem
import com.`is`.android.views.roadmapv2.timeline.model.header.TimelineDepartureAdapterItem
import com.`is`.android.views.roadmapv2.timeline.model.header.TimelineElevatorStatusAdapterItem
import com.`is`.android.views.roadmapv2.timeline.model.header.TimelineExternalAdAdapterItem

/**
 * Builds the rows of a journey's timeline: headers, departure, the steps, arrival, then footers.
 */
class TimelineAdapterItemFactory {

    fun getAdapterItems(
        journey: Journey,
        tripParameter: TripParameter?,
        context: Context?,
        avoidDisruptionsEnabled: Boolean
    ): List<TimelineAdapterItem> {
        val items = mutableListOf<TimelineAdapterItem>()
        // A null steps list and null entries both end up as no steps. An empty journey therefore
        // gets neither a departure nor an arrival row.
        val steps = journey.steps?.filterNotNull().orEmpty()
        // A null context counts as not having the Route feature.
        val hasRoute = context?.hasFeature(Feature.Route) == true
        val isRideSharing = JourneyType.isRidesharingJourney(journey.journeyType)

        // Headers
        if (mustShowElevatorsHeaderView(journey, tripParameter)) {
            items.add(TimelineElevatorStatusAdapterItem())
        }
        // Only public transport steps are checked for disruptions, and only when the caller
        // enables the option.
        if (avoidDisruptionsEnabled && steps.any { it is PTStep && it.hasDisruptions() }) {
            items.add(TimelineAvoidDisruptionAdapterItem)
        }
        if (isRideSharing && journey.isJourneyRideSharingAd) {
            items.add(TimelineCreateAdAdapterItem)
        }
        // A blank operator name counts as absent, so neither the external ad header nor the
        // partner footer is added.
        val operatorName = journey.ridesharingOperator?.takeIf { it.isNotBlank() }
        // Without Route, the operator goes in this header. With Route, it goes in the partner
        // footer further down.
        if (!hasRoute && operatorName != null) {
            items.add(TimelineExternalAdAdapterItem(operatorName))
        }

        // Steps, framed by the departure and the arrival
        steps.firstOrNull()?.let { items.add(TimelineDepartureAdapterItem(it)) }
        // The steps are added as rows themselves, so each Step is a TimelineAdapterItem.
        items.addAll(steps)
        // With a single step, that same step builds both the departure row and the arrival row.
        steps.lastOrNull()?.let { items.add(TimelineArrivalAdapterItem(it)) }

        // Footers
        journey.pricing?.let { items.add(TimelinePriceAdapterItem(null, it)) }
        // The box is shown when either amount is positive. Savings are the car amount minus the
        // journey amount; for example, 200 and 1000 give 800.
        if (journey.co2 > 0 || journey.carco2 > 0) {
            items.add(TimelineCo2AdapterItem(journey.co2, journey.carco2, journey.carco2 - journey.co2))
        }
        if (JourneyType.isBikeJourney(journey.journeyType)) {
            // Steps with no positive distance are left out. A mode may appear more than once; the
            // chart delegate adds those entries together.
            val distances = steps.filter { it.distance > 0 }.map { it.mode to it.distance }
            if (distances.isNotEmpty()) items.add(TimelineBikeChartAdapterItem(distances))
        }
        if (hasRoute && operatorName != null) {
            items.add(TimelinePartnerAdapterItem(operatorName))
        }
        if (steps.any { it is PTStep }) {
            // The flag is true when at least one public transport step is a bus.
            items.add(TimelineAccessibilityAdapterItem(steps.any { it is PTStep && it.mode == Modes.BUS }))
        }
        // Whether the feedback footer appears depends on a boolean resource, not on the journey.
        if (context?.resources?.getBoolean(R.bool.has_roadmap_feedback) == true) {
            items.add(TimelineFeedbackAdapterItem)
        }
        return items
    }

    companion object {
        /**
         * The elevators header is shown for trips asked with the wheelchair or accessibility
         * option when one of the journey's stops reports its elevators in real time.
         */
        fun mustShowElevatorsHeaderView(journey: Journey, tripParameter: TripParameter?): Boolean {
            // Either option set to true is enough. A null trip parameter means no accessibility
            // option.
            val accessible = tripParameter?.optionWheelchairBoarding?.value == true ||
                    tripParameter?.optionAccessibilityDisplay?.value == true
            // Null paths count as empty, so no header is shown.
            return accessible && journey.paths.orEmpty().any {
                it.start?.hasElevatorRealTimeOnStop() == true || it.end?.hasElevatorRealTimeOnStop() == true
            }
        }
    }
}
