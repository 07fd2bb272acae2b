/*
 * Declares what timeline rows may ask of the road map screen. The abstract methods are left for
 * the screen to implement. The default methods turn row-level actions, mostly on a step, into
 * those calls, so rows can use click-named entry points without the screen handling each one.
 */
package com.`is`.android.views.roadmapv2.timeline

import com.`is`.android.domain.network.location.line.Line
import com.`is`.android.domain.network.location.stop.Stop
import com.`is`.android.domain.network.location.stop.StopPoint
import com.`is`.android.domain.trip.results.step.PTStep
import com.`is`.android.domain.trip.results.step.PrivateBikeStep
import com.`is`.android.domain.trip.results.step.Step
import com.`is`.android.views.roadmapv2.timeline.view.steps.stand.TimelineStandInterface

/**
 * Actions the timeline rows ask of the road map screen.
 */
interface RoadmapV2TimelineListener {

    fun seeStepOnMap(step: Step?)

    fun scrollTimelineToSeeAdapterPos(adapterPos: Int)

    fun pickBikeParkAlternatives(currentBikeStep: PrivateBikeStep)

    fun pickStandAlternatives(currentStand: TimelineStandInterface)

    fun changeStand(timelineStandInterface: TimelineStandInterface, newRoute: Boolean)

    fun evictLine(line: Line)

    fun evictPoint(stop: Stop)

    fun avoidDisruption()

    fun showElevatorsDetail()

    fun showNextDepartures(
        line: Line?,
        departureStopAreaId: String?,
        departureStopAreaName: String?,
        departureStopAreaLat: Double?,
        departureStopAreaLon: Double?,
        toStopAreaId: String?,
        toStopAreaName: String?
    )

    /**
     * Same request addressed by stop point and direction instead of stop area fields.
     */
    fun showNextDepartures(line: Line?, stopPoint: StopPoint?, direction: String?)

    fun editTrip()

    fun createUserJourney()

    fun redirectToCreateAd()

    /**
     * Alias of seeStepOnMap.
     */
    fun showStepOnMap(step: Step) = seeStepOnMap(step)

    /**
     * Avoiding a public transport step means evicting its line.
     */
    fun avoidLine(step: PTStep) = evictLine(step.line)

    /**
     * Does nothing when the step has no departure stop.
     */
    fun avoidStopDeparture(step: PTStep) {
        step.fromStop?.let { evictPoint(it) }
    }

    /**
     * Does nothing when the step has no arrival stop.
     */
    fun avoidStopArrival(step: PTStep) {
        step.toStop?.let { evictPoint(it) }
    }

    fun onAvoidDisruptionClick() = avoidDisruption()

    /**
     * The arrival bike park detail opens the bike park alternatives for that last bike step.
     */
    fun onArrivalBikeParkDetailClicked(lastStep: PrivateBikeStep) = pickBikeParkAlternatives(lastStep)
}
