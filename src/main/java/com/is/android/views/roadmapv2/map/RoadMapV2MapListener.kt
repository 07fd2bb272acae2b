package com.`is`.android.views.roadmapv2.map

/**
 * Actions the road map's map asks of the screen: browse the journeys of the result.
 */
interface RoadMapV2MapListener {

    fun selectPreviousJourney()

    fun selectNextJourney()
}
