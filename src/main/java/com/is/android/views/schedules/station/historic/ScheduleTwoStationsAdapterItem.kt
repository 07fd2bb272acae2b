package com.`is`.android.views.schedules.station.historic

import com.`is`.android.domain.schedules.twostation.ScheduleTwoStationsHistory

/**
 * A row of the two stations history: a section title, or a past search.
 */
class ScheduleTwoStationsAdapterItem private constructor(
    val title: String?,
    val history: ScheduleTwoStationsHistory?
) {
    constructor(title: String) : this(title, null)

    constructor(history: ScheduleTwoStationsHistory) : this(null, history)
}
