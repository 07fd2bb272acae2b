package com.`is`.android.views.schedules.stops.v2

import com.`is`.android.domain.network.location.stop.StopArea
import com.`is`.android.views.schedules.base.ScheduleAdapterItem

/**
 * A stop area row of the schedules lists.
 */
class StopsAdapterItem(override val type: Int, val stopArea: StopArea?) : ScheduleAdapterItem(type)
