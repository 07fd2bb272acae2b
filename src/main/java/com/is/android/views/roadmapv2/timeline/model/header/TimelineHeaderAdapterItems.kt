package com.`is`.android.views.roadmapv2.timeline.model.header

import com.`is`.android.domain.trip.results.step.Step
import com.`is`.android.views.roadmapv2.timeline.model.base.TimelineAdapterItem

/**
 * First row of the steps: departure time and place of the journey's first step.
 */
data class TimelineDepartureAdapterItem(val firstStep: Step) : TimelineAdapterItem

/**
 * Header offering to publish the ride sharing journey as an ad.
 */
object TimelineCreateAdAdapterItem : TimelineAdapterItem

/**
 * Header pointing to the ride sharing operator that carries the journey.
 */
data class TimelineExternalAdAdapterItem(val operatorName: String) : TimelineAdapterItem
