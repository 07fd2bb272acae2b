package com.`is`.android.views.roadmapv2.timeline.model.footer

import com.calberio.model.core.data.transport.Modes
import com.`is`.android.domain.trip.Pricing
import com.`is`.android.domain.trip.results.step.Step
import com.`is`.android.views.roadmapv2.timeline.model.base.TimelineAdapterItem

/**
 * Last row of the steps: arrival time and place of the journey's last step.
 */
data class TimelineArrivalAdapterItem(val lastStep: Step) : TimelineAdapterItem

/**
 * Fare footer of the journey.
 */
data class TimelinePriceAdapterItem(val farezone: String?, val pricing: Pricing) : TimelineAdapterItem

/**
 * CO2 footer: grams emitted by the journey, by the same trip by car, and saved.
 */
data class TimelineCo2AdapterItem(val co2: Int, val carCo2: Int, val co2Savings: Int) : TimelineAdapterItem

/**
 * Footer naming the partner operator of a ride sharing journey.
 */
data class TimelinePartnerAdapterItem(val operatorName: String) : TimelineAdapterItem

/**
 * Footer of a bike journey drawing the distance covered in each mode, in journey order.
 */
data class TimelineBikeChartAdapterItem(val distances: List<Pair<Modes, Double>>) : TimelineAdapterItem
