package com.calberio.core.ui.transport

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.calberio.core.R
import com.calberio.core.util.date.CoreFormatTools
import com.calberio.model.core.data.place.RealTimeStatus
import com.calberio.model.core.data.place.StopPointTimeSchedule

/**
 * One upcoming departure: the wait in minutes when it is less than an hour, its time otherwise,
 * or the server's information text. Live times are shown in the real-time colour.
 */
open class UpcomingDepartureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val defaultTextColor = currentTextColor

    init {
        gravity = Gravity.CENTER_VERTICAL
    }

    /**
     * departWaitTime is in minutes; departureDateTime is the departure time, already formatted.
     */
    fun setSchedule(
        realTimeStatus: RealTimeStatus?,
        info: String?,
        departWaitTime: Long?,
        departureDateTime: String?,
        isFullRealTime: Boolean
    ) {
        text = departureText(context, realTimeStatus, info, departWaitTime, departureDateTime)
        val live = isFullRealTime || realTimeStatus == RealTimeStatus.REALTIME
        setTextColor(if (live) ContextCompat.getColor(context, R.color.real_time_green) else defaultTextColor)
    }

    /**
     * Shows one departure of a stop point; a null schedule clears the view.
     */
    fun setSchedule(schedule: StopPointTimeSchedule?, isFullRealTime: Boolean) {
        if (schedule == null) {
            text = null
            return
        }
        setSchedule(
            schedule.realTime,
            schedule.info,
            schedule.departureWait / 60,
            CoreFormatTools.getHours(schedule.departureDateTime),
            isFullRealTime
        )
    }

    companion object {
        private const val MINUTES_IN_HOUR = 60

        internal fun departureText(
            context: Context,
            realTimeStatus: RealTimeStatus?,
            info: String?,
            departWaitTime: Long?,
            departureDateTime: String?
        ): String = when {
            realTimeStatus == RealTimeStatus.DISPLAYINFO || realTimeStatus == RealTimeStatus.ENDOFSERVICE -> info.orEmpty()
            departWaitTime != null && departWaitTime < MINUTES_IN_HOUR ->
                CoreFormatTools.formatDurationToDisplayAsMinutes(departWaitTime * 60, context.resources)
            departureDateTime != null -> departureDateTime
            else -> info.orEmpty()
        }
    }
}
