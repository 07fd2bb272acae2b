package com.`is`.android.views.schedules.nextdeparturesv2.model

import com.`is`.android.domain.schedules.nextdepartures.NextDepartures
import com.`is`.android.views.schedules.nextdeparturesv2.model.base.NextDepartureBaseTimeAdapterItem

/**
 * The next departures of a line towards one destination display.
 */
class NextDepartureDisplayTimeAdapterItem(
    val nextDepartures: NextDepartures,
    displayLastMinutes: Boolean
) : NextDepartureBaseTimeAdapterItem(displayLastMinutes)
