package com.calberio.core.ui.transport

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import com.calberio.model.core.data.place.RealTimeStatus

/**
 * An upcoming departure with its mission code and platform: the code and platform on a first line,
 * the departure under them.
 */
class UpcomingMissionCodesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val codeView = AppCompatTextView(context)
    private val departureView = UpcomingDepartureView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        addView(codeView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(departureView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    /**
     * The mission code line is shown only when the network gives reliable mission codes.
     */
    fun setCodeVisible(visible: Boolean) {
        codeView.isVisible = visible
    }

    fun setMissionInfo(
        missionCode: String,
        platform: String,
        realTimeStatus: RealTimeStatus?,
        info: String?,
        departWaitTime: Long?,
        departureDateTime: String?
    ) {
        codeView.text = listOf(missionCode, platform).filter { it.isNotBlank() }.joinToString(" - ")
        departureView.setSchedule(realTimeStatus, info, departWaitTime, departureDateTime, realTimeStatus == RealTimeStatus.REALTIME)
    }
}
