package com.`is`.android.views.schedules.base

import android.view.View
import com.`is`.android.domain.network.location.Locality
import com.`is`.android.domain.network.location.line.Line
import com.`is`.android.domain.network.location.stop.StopArea

/**
 * Resolves the model behind a clicked adapter view; every lookup returns null unless overridden.
 */
interface SchedulesItemClickReceiver {
    /**
     * Implementers override only the lookups their adapter supports. Callers must handle null from
     * the others.
     */
    fun getLocalityFromAdapter(view: View): Locality? = null
    fun getStopFromAdapter(view: View): StopArea? = null
    fun getLineFromAdapter(view: View): Line? = null
}
