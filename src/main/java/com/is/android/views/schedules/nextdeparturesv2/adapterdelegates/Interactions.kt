package com.`is`.android.views.schedules.nextdeparturesv2.adapterdelegates

import com.`is`.android.domain.network.location.line.Line
import com.`is`.android.domain.schedules.nextdepartures.NextDeparture
import com.`is`.android.domain.schedules.nextdepartures.v3.ScheduleDirection

/**
 * Told when a direction section header is clicked.
 */
interface NextDepartureDirectionSectionInteraction {
    fun onItemClicked(nextDeparture: NextDeparture, direction: ScheduleDirection?, line: Line?)
}

/**
 * Told when a departure time of a direction is clicked.
 */
interface NextDepartureDirectionTimeItemInteraction {
    fun onItemClicked(nextDeparture: NextDeparture, direction: ScheduleDirection?, line: Line?)
}

/**
 * Told when a departure of a times board is clicked.
 */
interface NextDepartureTimesboardInteraction {
    fun onItemClicked(item: NextDeparture)
}
