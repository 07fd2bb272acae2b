/*
 * Opens the next departures screen from several entry points. Each launchFragment overload first
 * writes its line, stop point and direction data into the activity's SharedSchedulesViewModel
 * through populateViewModel, then navigates the activity's navController to a destination built by
 * NextDeparturesFragment.newInstance. The view model is filled before navigate is called, so the
 * shared state is already set when navigation starts. populateViewModel assigns every field on
 * each call, so any value an overload does not pass is reset to null, and the position is reset to
 * 0.
 */
package com.`is`.android.views.schedules.nextdepartures

import androidx.fragment.app.Fragment
import com.calberio.maps.model.LatLng
import com.`is`.android.domain.network.location.line.Line
import com.`is`.android.domain.network.location.stop.StopPoint
import com.`is`.android.domain.schedules.nextdepartures.v3.ScheduleDirection
import com.`is`.android.views.MainCalbeRio
import com.`is`.android.views.schedules.SharedSchedulesViewModel
import com.`is`.android.views.schedules.nextdepartures.NextDeparturesFragment.Companion.newInstance
import org.koin.androidx.viewmodel.ext.android.getViewModel

object NextDeparturesNavigationHelper {
    fun launchFragment(activity: MainCalbeRio,
                       line: Line?,
                       stopAreaId: String?,
                       stopAreaName: String?,
                       stopAreaLat: Double?,
                       stopAreaLon: Double?) {
        // Only the line is passed here, so any stopPoint or direction list left from an earlier
        // launch is cleared to null.
        activity.populateViewModel(line = line)
        activity.navController.navigate(
            newInstance(
                stopAreaId = stopAreaId,
                stopAreaName = stopAreaName,
                stopAreaLat = stopAreaLat,
                stopAreaLon = stopAreaLon
            )
        )
    }

    /**
     * A call that passes only the six shared arguments resolves to the previous overload, because
     * Kotlin prefers the candidate that needs no default values.
     */
    fun launchFragment(activity: MainCalbeRio,
                       line: Line?,
                       stopAreaId: String?,
                       stopAreaName: String?,
                       stopAreaLat: Double?,
                       stopAreaLon: Double?,
                       toStopAreaId: String? = null,
                       toStopAreaName: String? = null,
                       walkFrom: LatLng? = null,
                       walkTo: LatLng? = null) {
        activity.populateViewModel(line = line)
        activity.navController.navigate(
            newInstance(
                stopAreaId = stopAreaId,
                stopAreaName = stopAreaName,
                stopAreaLat = stopAreaLat,
                stopAreaLon = stopAreaLon,
                toStopAreaId = toStopAreaId,
                toStopAreaName = toStopAreaName,
                walkFrom = walkFrom,
                walkTo = walkTo
            )
        )
    }

    fun launchFragment(activity: MainCalbeRio,
                       line: Line?,
                       stopPoint: StopPoint?,
                       direction: String? = null,
                       walkFrom: LatLng? = null,
                       walkTo: LatLng? = null) {

        // A known direction is shown as a single placeholder entry
        val scheduleDirectionList = direction?.let {
            // A non-null direction becomes a one-entry list, for example "North" gives a single
            // ScheduleDirection with direction "North" and display "--". A null direction leaves
            // the list null.
            ScheduleDirection().apply {
                this.direction = it
                display = "--"
            }.let { listOf(it) }
        }
        activity.populateViewModel(
            line = line,
            stopPoint = stopPoint,
            scheduleDirectionList = scheduleDirectionList
        )
        // Without a stop point, only the direction and walk endpoints go to the fragment.
        // Otherwise the stop area's fields are sent and the direction travels only through the
        // view model.
        activity.navController.navigate(if (stopPoint == null) {
            newInstance(
                direction,
                walkFrom,
                walkTo
            )
        } else {
            // When stopArea is null, the id falls back to stopPoint.stopareaid while name, lat and
            // lon stay null.
            val stopArea = stopPoint.stopArea
            newInstance(
                stopAreaId = stopArea?.id ?: stopPoint.stopareaid,
                stopAreaName = stopArea?.name,
                stopAreaLat = stopArea?.lat,
                stopAreaLon = stopArea?.lon,
                toStopAreaId = null,
                toStopAreaName = null,
                walkFrom = walkFrom,
                walkTo = walkTo
            )
        }
        )
    }

    fun launchFragment(activity: MainCalbeRio,
                       line: Line,
                       stopPoint: StopPoint,
                       scheduleDirectionList: List<ScheduleDirection>,
                       currentScheduleDirectionPosition: Int) {
        activity.populateViewModel(
            line = line,
            stopPoint = stopPoint,
            scheduleDirectionList = scheduleDirectionList,
            scheduleDirectionsPosition = currentScheduleDirectionPosition
        )
        // All data, including the selected direction index, travels through the view model, so
        // newInstance is called with no arguments.
        activity.navController.navigate(
            newInstance()
        )
    }

    fun launchFragment(activity: MainCalbeRio,
                       stopPoint: StopPoint? = null,
                       stopAreaId: String? = null,
                       fromQrCode: Boolean? = null
    ) {
        // When stopPoint is null the view model is not touched at all, so values from an earlier
        // launch stay in place.
        if (stopPoint != null) {
            activity.populateViewModel(stopPoint = stopPoint)
        }
        // A null fromQrCode is sent as false.
        activity.navController.navigate(
            newInstance(
                stopAreaId = stopAreaId,
                fromQrCode = fromQrCode ?: false
            )
        )
    }

    /**
     * Fills the activity-scoped shared schedules view model.
     */
    private fun MainCalbeRio.populateViewModel(
        line: Line? = null,
        stopPoint: StopPoint? = null,
        scheduleDirectionList: List<ScheduleDirection>? = null,
        scheduleDirectionsPosition: Int? = null
    ) {
        val observableViewModel = getViewModel<SharedSchedulesViewModel>()
        observableViewModel.line = line
        observableViewModel.stopPoint = stopPoint
        observableViewModel.scheduleDirections = scheduleDirectionList
        // An absent position becomes 0, and setData receives the same list just assigned to
        // scheduleDirections.
        observableViewModel.scheduleDirectionsPosition = scheduleDirectionsPosition ?: 0
        observableViewModel.setData(scheduleDirectionList)
    }
}
