/*
 * Holds the data for one direction section header in the next-departures list; line may be null,
 * and then the header shows no line icon.
 */
package com.`is`.android.views.schedules.nextdeparturesv2.adapterdelegates

import com.`is`.android.domain.network.location.line.Line
import com.`is`.android.domain.schedules.nextdepartures.NextDeparture
import com.`is`.android.domain.schedules.nextdepartures.v3.ScheduleDirection
import com.`is`.android.views.schedules.nextdeparturesv2.model.base.NextDepartureAdapterInterface

class NextDepartureDirectionSectionAdapterItem(
    val scheduleDirection: ScheduleDirection,
    val line: Line? = null,
    val nextDeparture: NextDeparture
): NextDepartureAdapterInterface
