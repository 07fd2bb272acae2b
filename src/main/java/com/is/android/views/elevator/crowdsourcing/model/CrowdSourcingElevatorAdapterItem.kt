/*
 * Wraps one elevator and its stop area as a list row, and works out from the elevator's state and
 * crowdsourcing data what the row should show. The getters decide the status label and icon,
 * whether the planned end date appears, and whether the report button and report count are
 * visible. The reportingInProgress and reported flags only hide the button, so a new copy of the
 * item has to be made when they change. The methods that take Resources build the localized texts.
 */
package com.`is`.android.views.elevator.crowdsourcing.model

import android.content.res.Resources
import androidx.annotation.DrawableRes
import com.`is`.android.R
import com.`is`.android.domain.accessiblity.CrowdSourcingElevator
import com.`is`.android.domain.accessiblity.CrowdSourcingElevatorStopArea
import com.`is`.android.tools.date.DateTools
import com.`is`.android.views.elevator.old.model.ElevatorState
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class CrowdSourcingElevatorAdapterItem(
    val stopArea: CrowdSourcingElevatorStopArea,
    val elevator: CrowdSourcingElevator,
    val reportingInProgress: Boolean = false,
    val reported: Boolean = false
) : CrowdSourcingElevatorAdapterItemInterface {
    /**
     * False when crowdsourcing or its actions is null, because the comparison is with true.
     */
    val canReportAvailable: Boolean
        get() = this.elevator.crowdsourcing?.actions?.contains("AVAILABLE") == true

    private val reportsCount: Int
        get() = this.elevator.crowdsourcing?.nbOfUpdates ?: 0

    private val hasUsefulReports: Boolean
        get() {
            // For example, 3 updates with the current state not in actions gives true, 3 updates
            // with the state in actions gives false, and 0 updates always gives false.
            val nbOfUpdates = this.elevator.crowdsourcing?.nbOfUpdates ?: 0
            val canReport =
                elevator.crowdsourcing?.actions?.contains(elevator.state) == true

            return nbOfUpdates > 0 && !canReport
        }

    val displayReportButton: Boolean
        get() = !this.reportingInProgress && !this.reported && this.elevator.crowdsourcing != null

    val displayReportCountText: Boolean
        get() = hasUsefulReports

    val statusText: String
        get() = ElevatorState.getElevatorStateStringToDisplay(elevator.state)

    @get:DrawableRes
    val statusPicto: Int
        get() = ElevatorState.getElevatorStateImageToDisplay(elevator.state)

    val displayPrevisionStateViews: Boolean
        get() {
            val endPrevision = elevator.stateEndPrevision

            // Needs a non-empty end date and one of three states. For example, AVAILABLE with a
            // date gives false.
            return if (endPrevision.isNullOrEmpty().not()) {
                when (elevator.state) {
                    "PERTURBATION" -> true
                    "NOT_AVAILABLE" -> true
                    "CONSTRUCTION" -> true
                    else -> false
                }
            } else false
        }

    val previsionStateText: String
        get() = statusText

    fun getPrevisionEndDateText(res: Resources): String {
        val endPrevision: Date? = DateTools.getDate(
            elevator.stateEndPrevision,
            "yyyy-MM-dd'T'HH:mm:ssZZZZZ"
        )
        val sdf = SimpleDateFormat(
            res.getString(R.string.elevator_info_end_prevision_date_format),
            Locale.getDefault()
        )
        // If there is no date, it falls back to an empty string, and the %date% placeholder is
        // then replaced with nothing.
        val date = endPrevision?.let { sdf.format(it) } ?: ""
        return res.getString(R.string.elevator_info_end_prevision_date).replace("%date%", date)
    }

    fun getReportButtonText(res: Resources): String {
        return res.getString(
            if (canReportAvailable) R.string.elevator_report_button_available else R.string.elevator_report_button_unavailable
        )
    }

    fun getReportCountText(res: Resources): String {
        val reportsCount = reportsCount
        // The count is passed both to choose the plural form and as the format argument. It is 0
        // when there is no crowdsourcing data.
        return res.getQuantityString(
            if (canReportAvailable) R.plurals.elevator_report_count_available else R.plurals.elevator_report_count_unavailable,
            reportsCount,
            reportsCount,
        )
    }
}
