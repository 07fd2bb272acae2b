/*
 * Opens the journey timetable screen from several entry points. Each launchFragment overload first
 * writes line, stop point and direction data into the activity's SharedSchedulesViewModel and then
 * navigates to a JourneyTimetableTabFragment built from its other arguments, so the view model is
 * already filled when navigation starts. Overloads that take no stop point or directions reset
 * those fields to null and the position to 0.
 */
package com.`is`.android.views.schedules.journeytimetable

import com.`is`.android.Contents
import com.`is`.android.domain.network.location.line.Line
import com.`is`.android.domain.network.location.stop.StopPoint
import com.`is`.android.domain.schedules.nextdepartures.NextDepartures
import com.`is`.android.domain.schedules.nextdepartures.v3.ScheduleDirection
import com.`is`.android.views.MainCalbeRio
import com.`is`.android.views.schedules.SharedSchedulesViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

object JourneyTimeTableNavigationHelper {

    /**
     * Does nothing when nextDepartures is null; otherwise the line is looked up by
     * nextDepartures.lineid through the line manager of Contents.
     */
    fun launchFragment(activity: MainCalbeRio, nextDepartures: NextDepartures?) {
        //populate view model
        if(nextDepartures != null) {
            val line = Contents.get().lineManager.getLineById(nextDepartures.lineid)
            populateViewModel(activity, line)
            activity.navController.navigate(JourneyTimetableTabFragment.newInstance(nextDepartures))
        }
    }

    fun launchFragment(activity: MainCalbeRio,
                       line: Line?,
                       stopAreaId: String?,
                       directToStopAreaId: String?,
                       stopAreaName: String?,
                       toStopAreaName: String? = null,
                       stopAreaLat: Double? = null,
                       stopAreaLon: Double? = null,
                       destDisplay: String? = null,
                       stopPointId: String? = null,
                       stopPointName: String? = null,
                       direction: String? = null,
                       departureWait: Int = 0
    ) {
        // Only the line reaches the view model; the stop and destination details travel as
        // fragment arguments, with the schedule search mode being null when line is null.
        populateViewModel(activity, line)
        activity.navController.navigate(JourneyTimetableTabFragment.newInstance(stopAreaId, directToStopAreaId, stopAreaName, stopAreaLat, stopAreaLon, toStopAreaName, destDisplay, stopPointId, stopPointName, direction, line?.schedulesearchmode, departureWait))
    }

    fun launchFragment(activity: MainCalbeRio,
                       line: Line,
                       stopPoint: StopPoint,
                       scheduleDirectionList: List<ScheduleDirection>,
                       currentScheduleDirectionPosition: Int
    ) {
        // This is the only overload that puts a stop point and a direction list into the view
        // model; the fragment arguments carry just the favorite type and the search mode.
        populateViewModel(activity, line, stopPoint, scheduleDirectionList, currentScheduleDirectionPosition)
        // line.favoriteType must be set: if it is null, !! throws after the view model has already
        // been overwritten.
        activity.navController.navigate(JourneyTimetableTabFragment.newInstance(line.favoriteType!!, line.schedulesearchmode))
    }

    /**
     * A shorter variant of the stop-area overload, with no stop point, direction, destination
     * display or wait arguments; note that newInstance here takes the coordinates before the
     * target stop area id.
     */
    fun launchFragment(
        activity: MainCalbeRio, line: Line?, stopAreaId: String?, stopAreaLat: Double? = null, stopAreaLon: Double? = null, directToStopAreaId: String?, stopAreaName: String?, toStopAreaName: String? = null
    ) {
        populateViewModel(activity, line)
        activity.navController.navigate(JourneyTimetableTabFragment.newInstance(stopAreaId, stopAreaLat, stopAreaLon, directToStopAreaId, stopAreaName, toStopAreaName))
    }

    /**
     * Overwrites every field on each call, so data from an earlier launch never carries over into
     * the next one. The view model comes from Koin through the activity, so it is tied to the
     * activity rather than to a single fragment.
     */
    private fun populateViewModel(activity: MainCalbeRio,
                                  line: Line? = null,
                                  stopPoint: StopPoint? = null,
                                  scheduleDirectionList: List<ScheduleDirection>? = null,
                                  scheduleDirectionsPosition: Int? = null) {
        //populate view model
        val viewModel: SharedSchedulesViewModel by activity.viewModel()
        viewModel.line = line
        viewModel.stopPoint = stopPoint
        viewModel.scheduleDirections = scheduleDirectionList
        // A null position becomes 0; for example, the nextDepartures overload stores 0 along with
        // a null direction list.
        viewModel.scheduleDirectionsPosition = scheduleDirectionsPosition ?: 0
        // setData receives the same list that was just assigned to scheduleDirections, and that
        // list may be null.
        viewModel.setData(scheduleDirectionList)
    }
}
