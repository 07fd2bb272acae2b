/*
 * Hosts a three-day pager of timesheet fragments for one line at one stop. The factory methods
 * pack a JourneyTimetableTimesheetParams and a few display values into the arguments.
 * timesheetParams() merges these with the shared schedules view model's line, stop point and
 * directions, and with any destination or direction the user switched to. Every day page is built
 * from that merge. changeDestination and changeDirection update that state, the toolbar subtitle
 * and each day page already created. Separately, the favorite line disruption view model drives
 * the toolbar action that follows or unfollows the line.
 */
package com.`is`.android.views.schedules.journeytimetable

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import com.calberio.core.utilities.fragment.ViewPagerTabFragment
import com.calberio.sdk.data.commons.Status
import com.calberio.sdk.result.observeEvent
import com.calberio.sdktagmanager.SDKTagManager
import com.calberio.sdktagmanager.events.Events
import com.`is`.android.Contents
import com.`is`.android.ISApp
import com.`is`.android.R
import com.`is`.android.components.drawable.line.LineIconView
import com.`is`.android.domain.network.location.line.Line
import com.`is`.android.domain.network.location.stop.StopPoint
import com.`is`.android.domain.schedules.nextdepartures.NextDepartures
import com.`is`.android.domain.schedules.nextdepartures.v3.ScheduleDirection
import com.`is`.android.favorites.repository.local.db.entity.FavoriteType
import com.`is`.android.sharedextensions.bundleOf
import com.`is`.android.views.disruptions.FavoriteLineDisruptionLayout
import com.`is`.android.views.disruptions.viewmodel.FavoriteLineDisruptionViewModel
import com.`is`.android.views.schedules.SharedSchedulesViewModel
import com.ncapdevi.fragnav.ToolbarOptions
import org.koin.android.ext.android.inject
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The timetable of a line at a stop, one tab per day from today: the stop (and the direction, the
 * destination or the stop area of arrival when given) comes from the screen that opens it, the
 * line from the shared schedules view model. The favorite line action of the toolbar follows its
 * disruptions.
 */
class JourneyTimetableTabFragment : ViewPagerTabFragment() {

    companion object {
        /**
         * The number of pager pages: 0 is today, 1 is tomorrow, 2 is the day after.
         */
        private const val DAYS = 3

        private const val EXTRA_PARAMS = "JourneyTimetableTabFragment.extra.params"
        private const val EXTRA_STOP_AREA_NAME = "JourneyTimetableTabFragment.extra.stop_area_name"
        private const val EXTRA_TO_STOP_AREA_NAME = "JourneyTimetableTabFragment.extra.to_stop_area_name"
        private const val EXTRA_DEPARTURE_WAIT = "JourneyTimetableTabFragment.extra.departure_wait"
        private const val EXTRA_FROM_SHARED_STOP_POINT = "JourneyTimetableTabFragment.extra.from_shared_stop_point"

        /**
         * The timetable of the departures of a next departures row.
         */
        fun newInstance(nextDepartures: NextDepartures): JourneyTimetableTabFragment {
            // Only the row's first departure supplies the stop point and the wait. A null or empty
            // list leaves both unset and the wait at 0, which opens on today.
            val first = nextDepartures.nextdepartures?.firstOrNull()
            return build(
                JourneyTimetableTimesheetParams(
                    lineId = nextDepartures.lineid,
                    destdisplay = nextDepartures.destdisplay,
                    stopareaid = nextDepartures.stopareaid,
                    stopPointSelectedName = first?.stoppointname,
                    stopPointId = first?.stoppointid
                ),
                stopAreaName = first?.stoppointname,
                departureWait = first?.departurewait?.toInt() ?: 0
            )
        }

        /**
         * stopAreaName becomes the toolbar title when no stopPointName is given. toStopAreaName
         * becomes the subtitle ahead of destDisplay.
         */
        fun newInstance(
            stopAreaId: String?,
            directToStopAreaId: String?,
            stopAreaName: String?,
            stopAreaLat: Double?,
            stopAreaLon: Double?,
            toStopAreaName: String?,
            destDisplay: String?,
            stopPointId: String?,
            stopPointName: String?,
            direction: String?,
            scheduleSearchMode: String?,
            departureWait: Int
        ): JourneyTimetableTabFragment = build(
            JourneyTimetableTimesheetParams(
                destdisplay = destDisplay,
                stopareaid = stopAreaId,
                stopPointSelectedName = stopPointName,
                directToStopAreaId = directToStopAreaId,
                stopPointDirection = direction,
                stopPointId = stopPointId,
                scheduleSearchMode = scheduleSearchMode
            ),
            stopAreaName = stopAreaName,
            toStopAreaName = toStopAreaName,
            departureWait = departureWait
        )

        /**
         * For a line searched by direction and stop point: the stop point and the directions are
         * those of the shared schedules view model.
         */
        fun newInstance(favoriteType: FavoriteType, scheduleSearchMode: String?): JourneyTimetableTabFragment = build(
            JourneyTimetableTimesheetParams(favoriteType = favoriteType, scheduleSearchMode = scheduleSearchMode),
            fromSharedStopPoint = true
        )

        /**
         * Gives only the stop areas of departure and arrival. The line fields are then filled in
         * from the shared view model's line in timesheetParams.
         */
        fun newInstance(
            stopAreaId: String?,
            stopAreaLat: Double?,
            stopAreaLon: Double?,
            directToStopAreaId: String?,
            stopAreaName: String?,
            toStopAreaName: String?
        ): JourneyTimetableTabFragment = build(
            JourneyTimetableTimesheetParams(stopareaid = stopAreaId, directToStopAreaId = directToStopAreaId),
            stopAreaName = stopAreaName,
            toStopAreaName = toStopAreaName
        )

        /**
         * Every factory ends here. fromSharedStopPoint makes timesheetParams take the stop point
         * and directions from the shared view model instead of the arguments.
         */
        private fun build(
            params: JourneyTimetableTimesheetParams,
            stopAreaName: String? = null,
            toStopAreaName: String? = null,
            departureWait: Int = 0,
            fromSharedStopPoint: Boolean = false
        ) = JourneyTimetableTabFragment().apply {
            arguments = bundleOf(
                EXTRA_PARAMS to params,
                EXTRA_STOP_AREA_NAME to stopAreaName,
                EXTRA_TO_STOP_AREA_NAME to toStopAreaName,
                EXTRA_DEPARTURE_WAIT to departureWait,
                EXTRA_FROM_SHARED_STOP_POINT to fromSharedStopPoint
            )
        }
    }

    internal val sdkTagManager: SDKTagManager by inject()

    private val sharedScheduleViewModel by lazy {
        SharedSchedulesViewModelProvider(this, null, null, SharedSchedulesViewModelOwner(this), null)() as SharedSchedulesViewModel
    }

    private val favoriteLineDisruptionViewModel by lazy {
        FavoriteLineDisruptionViewModelProvider(this, null, null, FavoriteLineDisruptionViewModelOwner(this), null)() as FavoriteLineDisruptionViewModel
    }

    /**
     * Read through on every access, so it follows the shared view model's current line. A null
     * line hides the favorite action and leaves the toolbar without an icon.
     */
    val line: Line?
        get() = sharedScheduleViewModel.line

    /**
     * Filled in onCreate and read by hasToolbar. changeDestination and changeDirection rewrite the
     * subtitle before calling updateNavComponents.
     */
    var toolbarTitle: String? = null
    var toolbarSubtitle: String? = null
    var toolbarIconView: View? = null

    /** A destination picked on one of the days, for every day. */
    private var destination: String? = null

    /** A direction turned to on one of the days, with its stop point, for every day. */
    private var direction: Pair<StopPoint, ScheduleDirection>? = null

    private var favoriteLineDisruptionLayout: FavoriteLineDisruptionLayout? = null
    /**
     * The line's last known favorite state. It is kept so that the menu, which may be built after
     * the observer fires, starts in the right state. favoriteId stays empty when the line is not a
     * favorite.
     */
    private var isFavorite = false
    private var favoriteId = ""

    override fun hasToolbar(): ToolbarOptions {
        val builder = ToolbarOptions.Builder()
        toolbarTitle?.let { builder.setTitle(it) }
        toolbarSubtitle?.let { builder.setSubTitle(it) }
        // The text passed with the logo joins the title and the line's sname with a space. A
        // missing part becomes empty.
        toolbarIconView?.let { builder.setLogoView(it, "${toolbarTitle.orEmpty()} ${line?.sname.orEmpty()}") }
        return builder.build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        val arguments = requireArguments()
        val params = timesheetParams()
        // Title priority: the selected stop point name, then the stop area name argument, then the
        // name of the merged params' stop point.
        toolbarTitle = params.stopPointSelectedName ?: arguments.getString(EXTRA_STOP_AREA_NAME) ?: params.stopPoint?.name
        // Subtitle priority: the arrival stop area name, then the destination, then the display of
        // the current direction.
        toolbarSubtitle = arguments.getString(EXTRA_TO_STOP_AREA_NAME) ?: params.destdisplay ?: params.currentScheduleDirection?.display
        // The icon is built only if the shared view model already holds a line when onCreate runs.
        line?.let { line ->
            toolbarIconView = LineIconView(ISApp.appContext).apply { build(line, true) }
        }
    }

    /**
     * The arguments, completed with the line of the shared view model and, for a line searched by
     * stop point, its stop point and directions.
     */
    private fun timesheetParams(): JourneyTimetableTimesheetParams {
        // The !! requires every instance to be created through build.
        val given = requireArguments().getParcelable<JourneyTimetableTimesheetParams>(EXTRA_PARAMS)!!
        val line = line
        val shared = requireArguments().getBoolean(EXTRA_FROM_SHARED_STOP_POINT)
        // Directions come from one source only: the shared view model when built with
        // fromSharedStopPoint, otherwise the arguments.
        val directions = if (shared) sharedScheduleViewModel.scheduleDirections else given.scheduleDirectionList
        // User choices win. The picked destination beats the given destdisplay, and a chosen
        // direction's stop point and direction beat the shared or given ones. The line id, mode
        // and search mode fall back to the shared line only when the arguments lack them. Example:
        // in shared mode with scheduleDirectionsPosition 1 and no chosen direction, the second
        // shared direction is used, or null if there is only one.
        return JourneyTimetableTimesheetParams(
            lineId = given.lineId ?: line?.id,
            lineMode = given.lineMode ?: line?.mode,
            destdisplay = destination ?: given.destdisplay,
            stopareaid = given.stopareaid,
            stopPointSelectedName = given.stopPointSelectedName,
            directToStopAreaId = given.directToStopAreaId,
            favoriteType = given.favoriteType,
            stopPoint = direction?.first ?: if (shared) sharedScheduleViewModel.stopPoint else given.stopPoint,
            scheduleDirectionList = directions,
            currentScheduleDirection = direction?.second ?: if (shared) directions?.getOrNull(sharedScheduleViewModel.scheduleDirectionsPosition) else given.currentScheduleDirection,
            stopPointDirection = given.stopPointDirection,
            stopPointId = given.stopPointId,
            scheduleSearchMode = given.scheduleSearchMode ?: line?.schedulesearchmode
        )
    }

    /**
     * Pages live in childFragmentManager, which is where changeDestination and changeDirection
     * find the day pages.
     */
    override fun buildAdapter(): ViewPagerTabFragment.NavigationAdapter = DaysPagerAdapter(childFragmentManager)

    /**
     * Shows the timetable towards another destination, in the subtitle and on every day: the days
     * on hand switch, the others are made with it. A terminus of another direction turns the
     * timetable to that direction, from its stop of the same name.
     */
    fun changeDestination(destination: String) {
        val params = timesheetParams()
        // A destination belongs to another direction only if some direction with that display has
        // a different direction value than the current one. That direction must also serve a stop
        // point matching the current one by name and stop area id. Then the call becomes
        // changeDirection from that stop point; otherwise only the destination changes.
        val other = params.scheduleDirectionList?.firstOrNull { it.display == destination && it.direction != params.currentScheduleDirection?.direction }
        other?.stopPoints?.firstOrNull { it.name == params.stopPoint?.name && it.stopArea.id == params.stopPoint?.stopArea?.id }
            ?.let { return changeDirection(it, other, destination) }
        // Stored so that day pages built later by getItem receive it through timesheetParams.
        this.destination = destination
        toolbarSubtitle = destination
        updateNavComponents()
        // Pages that already exist were built with the old params, so each one is told directly.
        childFragmentManager.fragments.filterIsInstance<JourneyTimetableTimesheetFragment>().forEach { it.changeDestination(destination) }
    }

    /**
     * Shows the timetable in another direction, from its stop point and towards one of its
     * destinations or all, in the subtitle and on every day.
     */
    fun changeDirection(stopPoint: StopPoint, direction: ScheduleDirection, destination: String? = null) {
        // Stored before any page is told, so pages the pager builds later match the ones updated
        // now. A null destination clears an earlier pick.
        this.direction = stopPoint to direction
        this.destination = destination
        toolbarSubtitle = destination ?: direction.display
        updateNavComponents()
        childFragmentManager.fragments.filterIsInstance<JourneyTimetableTimesheetFragment>().forEach { it.changeDirection(stopPoint, direction, destination) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only on first creation. After a state restore, the pager keeps the page it restores.
        if (savedInstanceState == null) {
            pager.currentItem = firstDay()
        }
        favoriteLineDisruptionViewModel.requireLogin.observeEvent(viewLifecycleOwner, FavoriteLinesLoginObserver(this))
        favoriteLineDisruptionViewModel.favoriteLines.observe(viewLifecycleOwner, Observer { resource ->
            val favorites = resource?.data
            if (resource?.status != Status.SUCCESS || favorites == null) return@Observer
            val favorite = favorites.firstOrNull { it.id == line?.id }
            isFavorite = favorite != null
            favoriteId = favorite?.favoriteId.orEmpty()
            // The layout is null until onCreateOptionsMenu runs, and that method then builds it
            // from the saved isFavorite and favoriteId.
            favoriteLineDisruptionLayout?.build(line, isFavorite, favoriteId)
        })
        // Requests a fresh favorite lines list each time the view is created.
        favoriteLineDisruptionViewModel.refreshFavoriteLines()
    }

    /**
     * Today, unless the next departure (departure wait seconds from now) is already tomorrow.
     */
    private fun firstDay(): Int {
        val wait = requireArguments().getInt(EXTRA_DEPARTURE_WAIT)
        val now = Calendar.getInstance()
        val next = Calendar.getInstance().apply { add(Calendar.SECOND, wait) }
        // Compares only the day of year, so any later day gives page 1, and a New Year crossing
        // counts as a change too. Example: 23:50 with a wait of 1200 s lands at 00:10 the next
        // day, so page 1 opens.
        return if (next.get(Calendar.DAY_OF_YEAR) != now.get(Calendar.DAY_OF_YEAR)) 1 else 0
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.journey_timetable_menu, menu)
        val item = menu.findItem(R.id.favorite_line_disruption)
        // Hidden without a line, or when the network disables line disruptions.
        item.isVisible = line != null && !Contents.get().network.disableLineDisruptions()
        // If the action view is not a FavoriteLineDisruptionLayout, the field stays null and every
        // later use skips it.
        favoriteLineDisruptionLayout = (item.actionView as? FavoriteLineDisruptionLayout)?.apply {
            setListener(favoriteLineDisruptionViewModel, sdkTagManager)
            build(line, isFavorite, favoriteId)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.favorite_line_disruption) {
            // Tracked before toggling. The item consumes the click even when there is no layout to
            // toggle.
            sdkTagManager.track(Events.SCHEDULES_FAV_LINE.value, ContextMenuTracking(this))
            favoriteLineDisruptionLayout?.toggleFavorite()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private inner class DaysPagerAdapter(fm: FragmentManager) : ViewPagerTabFragment.NavigationAdapter(fm) {

        override fun getCount(): Int = DAYS

        /**
         * Example: position 2 on a Monday gives the localized weekday name with its first letter
         * capitalized, such as "Wednesday".
         */
        override fun getPageTitle(position: Int): CharSequence = when (position) {
            0 -> getString(R.string.today)
            1 -> getString(R.string.tomorrow)
            else -> SimpleDateFormat("EEEE", Locale.getDefault()).format(
                Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, position) }.time
            ).replaceFirstChar { it.titlecase(Locale.getDefault()) }
        }

        /**
         * Each page is built from the params as they stand when it is created, including any
         * destination or direction picked earlier.
         */
        override fun getItem(position: Int): Fragment = JourneyTimetableTimesheetFragment.newInstance(timesheetParams(), position)
    }
}
