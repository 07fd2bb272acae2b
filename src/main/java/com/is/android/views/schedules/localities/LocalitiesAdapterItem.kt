package com.`is`.android.views.schedules.localities

import com.`is`.android.domain.network.location.Locality
import com.`is`.android.views.schedules.base.ScheduleAdapterItem

/**
 * A locality row of the schedules lists.
 */
class LocalitiesAdapterItem(override val type: Int, val locality: Locality?) : ScheduleAdapterItem(type)
