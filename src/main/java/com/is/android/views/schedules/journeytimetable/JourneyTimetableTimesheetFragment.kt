/*
 * Shows one day of departures of a line from a stop, grouped into one row per hour, with letters
 * that tie departures to their notes. onViewCreated sets up the date header, the direction and
 * destination pickers, and then calls load. load builds a JourneyScheduleKey from the arguments
 * plus the current stopPoint, currentDirection and destination, and fetches it in the view's
 * lifecycle scope. Changing the destination or the direction, either here or through the parent
 * JourneyTimetableTabFragment, updates those fields and then loads again. Each load goes through
 * showLoading and then showError or showSchedules, which switch between the progress bar, the
 * error views and the timetable.
 */
package com.`is`.android.views.schedules.journeytimetable

import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TableRow
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.calberio.log.Timber
import com.calberio.repository.journey.data.JourneyRepository
import com.calberio.repository.journey.data.JourneyScheduleKey
import com.calberio.repository.journey.data.model.Schedule
import com.calberio.sdk.result.NetworkCallException
import com.calberio.sdk.result.Result
import com.calberio.sdk.tools.fragment.autoClearedValue
import com.calberio.sdktagmanager.events.XitiEvents
import com.dropbox.android.external.store4.get
import com.`is`.android.R
import com.`is`.android.databinding.SchedulesTimesheetFragmentBinding
import com.`is`.android.domain.network.location.stop.StopPoint
import com.`is`.android.domain.schedules.nextdepartures.v3.ScheduleDirection
import com.`is`.android.sharedextensions.bundleOf
import com.`is`.android.sharedextensions.toString
import com.`is`.android.views.schedules.SharedSchedulesViewModel
import com.`is`.android.views.schedules.StopPointDirectionLayout
import com.ncapdevi.fragnav.NavigationFragment
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The timetable of one day: every departure of the line from the stop (towards a destination or a
 * stop area when given), by hour, with the notes of the departures.
 */
class JourneyTimetableTimesheetFragment : NavigationFragment(false), StopPointDirectionLayout.StopPointDirectionListener {

    companion object {
        private const val EXTRA_PARAMS = "JourneyTimetableTimesheetFragment.extra.params"
        private const val EXTRA_DAY_OFFSET = "JourneyTimetableTimesheetFragment.extra.day_offset"
        /**
         * Pattern used to format the start of the day into the key's startDateTime, with a numeric
         * time-zone offset.
         */
        private const val ISO_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ"

        /**
         * dayOffset counts days from today.
         */
        fun newInstance(params: JourneyTimetableTimesheetParams, dayOffset: Int): JourneyTimetableTimesheetFragment =
            JourneyTimetableTimesheetFragment().apply {
                // Both values are read back from these arguments on every access, by params and by
                // dayStart, so they must be set before the fragment is used.
                arguments = bundleOf(EXTRA_PARAMS to params, EXTRA_DAY_OFFSET to dayOffset)
            }
    }

    private val journeyRepository: JourneyRepository by inject()

    /**
     * Built on first use and then kept for the fragment's lifetime; onViewCreated reads its line
     * and onResume reads its sdkTagManager.
     */
    private val timesheetSharedViewModel by lazy {
        JourneyTimetableTimesheetSharedViewModelProvider(this, null, null, JourneyTimetableTimesheetSharedOwner(this), null)() as SharedSchedulesViewModel
    }

    private var binding by autoClearedValue<SchedulesTimesheetFragmentBinding>()

    /**
     * Reads the arguments again on each access and throws if they or the parcelable are missing.
     */
    private val params: JourneyTimetableTimesheetParams
        get() = requireArguments().getParcelable(EXTRA_PARAMS)!!

    val lineId: String?
        get() = params.lineId

    val lineMode: String?
        get() = params.lineMode

    /**
     * These three fields start from params in onCreate and then follow the user's choices; load
     * reads them, so they must be updated before it runs.
     */
    private var destination: String? = null
    private var stopPoint: StopPoint? = null
    private var currentDirection: ScheduleDirection? = null
    /**
     * The request in flight, kept so that a new load can cancel it before starting.
     */
    private var loadJob: Job? = null

    fun getSharedScheduleViewModel(): SharedSchedulesViewModel = timesheetSharedViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        destination = params.destdisplay
        stopPoint = params.stopPoint
        currentDirection = params.currentScheduleDirection
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SchedulesTimesheetFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The header shows the requested day, not today, e.g. tomorrow's long date when the day
        // offset is 1.
        binding.dateTimeText.text = DateFormat.getLongDateFormat(view.context).format(dayStart())

        val directions = params.scheduleDirectionList
        binding.layoutStopPointDirection.apply {
            // The direction header only makes sense when there is a stop point and at least one
            // direction to choose from.
            if (directions.isNullOrEmpty() || stopPoint == null) {
                visibility = View.GONE
            } else {
                setStopPointDirectionListener(this@JourneyTimetableTimesheetFragment)
                updateHeaderDirection(stopPoint, currentDirection, directions)
                setListenerChangeDirectionButton { changeDirection(stopPoint, directions, currentDirection) }
            }
        }

        // Each destination is shown by its display text, or by its name when the display is null
        // or empty; destinations with neither are dropped, and duplicates are merged.
        val destinations = timesheetSharedViewModel.line?.destinations.orEmpty()
            .mapNotNull { it.display?.takeIf { display -> display.isNotEmpty() } ?: it.name }
            .distinct()
        // With one destination or none there is nothing to choose, so the selector is hidden.
        binding.destinationSelection.visibility = if (destinations.size > 1) View.VISIBLE else View.GONE
        binding.layoutDestinationDisplays.visibility = View.GONE
        // The parent tab fragment is asked first when there is one, so that it can handle the
        // change; otherwise this fragment changes its own destination.
        binding.layoutDestinationDisplays.setOnDestinationSelectedListener { destination ->
            (parentFragment as? JourneyTimetableTabFragment)?.changeDestination(destination) ?: changeDestination(destination)
        }
        // The list is filled again on each click so that it marks the destination currently
        // chosen, and each click toggles it between shown and hidden.
        binding.destinationSelection.setOnClickListener {
            binding.layoutDestinationDisplays.setDestinations(destinations, destination)
            binding.layoutDestinationDisplays.visibility =
                if (binding.layoutDestinationDisplays.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
        showDestination()

        binding.refreshButton.setOnClickListener { load() }
        load()
    }

    override fun onResume() {
        super.onResume()
        val sdkTagManager = getSharedScheduleViewModel().sdkTagManager
        // An unknown mode gives an empty suffix, so only the prefix is tracked.
        val mode = sdkTagManager.getMode(lineMode)?.lowercase(Locale.getDefault()).orEmpty()
        sdkTagManager.track(XitiEvents.SCHEDULES_STATION_PREFIX.value + mode, JourneyTimetableTimesheetXitiLambda(this))
    }

    /**
     * Shows this day's timetable towards another destination, or towards all with none.
     */
    fun changeDestination(destination: String?) {
        // A null destination means all destinations, and showDestination shows the matching label.
        this.destination = destination
        binding.layoutDestinationDisplays.visibility = View.GONE
        showDestination()
        load()
    }

    override fun onDirectionChange(stopPoint: StopPoint, currentScheduleDirection: ScheduleDirection) {
        (parentFragment as? JourneyTimetableTabFragment)?.changeDirection(stopPoint, currentScheduleDirection)
            ?: changeDirection(stopPoint, currentScheduleDirection, null)
    }

    /**
     * Shows this day's timetable in another direction, from its stop point, towards one of its
     * destinations or towards all.
     */
    fun changeDirection(stopPoint: StopPoint, direction: ScheduleDirection, destination: String?) {
        // Both fields are set before changeDestination, because the load it triggers builds its
        // key from them.
        this.stopPoint = stopPoint
        this.currentDirection = direction
        binding.layoutStopPointDirection.updateHeaderDirection(stopPoint, direction, params.scheduleDirectionList)
        changeDestination(destination)
    }

    override fun onStopPointRetrieved(stopPoint: StopPoint?, scheduleDirectionList: List<ScheduleDirection>?, scheduleDirection: ScheduleDirection) {
        // A null stop point is ignored, and no load is started here; the new values are used by
        // the next load.
        if (stopPoint == null) return
        this.stopPoint = stopPoint
        this.currentDirection = scheduleDirection
    }

    private fun showDestination() {
        binding.destName.text = destination ?: getString(R.string.schedules_timesheet_all_destinations)
    }

    /**
     * Midnight, local time, at the start of the day that lies EXTRA_DAY_OFFSET days from now, e.g.
     * offset 2 on a Monday gives Wednesday 00:00:00.000.
     */
    private fun dayStart(): Date = Calendar.getInstance().apply {
        add(Calendar.DAY_OF_YEAR, requireArguments().getInt(EXTRA_DAY_OFFSET))
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.time

    private fun load() {
        // The arguments are read once here rather than on each property access below.
        val params = params
        // The stop area is sent only when no stop point is known, either from the field or from
        // the arguments. The direction falls back to the one in the arguments when no direction
        // has been picked.
        val key = JourneyScheduleKey(
            stopAreaId = params.stopareaid.takeIf { stopPoint == null && params.stopPointId == null },
            stopPointId = stopPoint?.id ?: params.stopPointId,
            toStopAreaId = params.directToStopAreaId,
            toStopPointId = null,
            direction = currentDirection?.direction ?: params.stopPointDirection,
            lineId = params.lineId,
            destinationDisplay = destination,
            startDateTime = dayStart().toString(ISO_FORMAT)
        )
        showLoading()
        // Without the cancel, an older and slower response could replace the timetable of a newer
        // choice.
        loadJob?.cancel()
        // Runs in the view's lifecycle scope, so the request stops when the view is destroyed and
        // binding is never touched afterwards.
        loadJob = viewLifecycleOwner.lifecycleScope.launch {
            val result = try {
                journeyRepository.journeyDepartures.get(key)
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that a cancelled load ends quietly instead of being
                // shown as an error.
                throw e
            } catch (e: Exception) {
                Timber.w(e)
                Result.Error(e)
            }
            // Departures without a date, or outside the requested day, are dropped, which lets
            // showSchedules use departureDateTime with the non-null assertion.
            when (result) {
                is Result.Success -> showSchedules(result.data.schedules.orEmpty().filter { it.departureDateTime?.let(::isOfDay) == true })
                is Result.Error -> showError(result.exception is NetworkCallException)
            }
        }
    }

    private fun isOfDay(date: Date): Boolean {
        val start = dayStart()
        val end = Calendar.getInstance().apply { time = start; add(Calendar.DAY_OF_YEAR, 1) }.time
        // The range is half-open: midnight at the start of the day is included and midnight at its
        // end is not.
        return !date.before(start) && date.before(end)
    }

    /**
     * Hides everything except the progress bar until showError or showSchedules decides what to
     * show.
     */
    private fun showLoading() {
        binding.progressBar.visibility = View.VISIBLE
        binding.errorImage.visibility = View.GONE
        binding.errorMessage.visibility = View.GONE
        binding.refreshButton.visibility = View.GONE
        binding.scrollView.visibility = View.GONE
    }

    private fun showError(network: Boolean) {
        binding.progressBar.visibility = View.GONE
        // Network failures get the no-connection image and message; any other failure gets the
        // generic ones.
        binding.errorImage.setImageResource(if (network) R.drawable.ic_no_connection else R.drawable.ic_no_result)
        binding.errorImage.visibility = View.VISIBLE
        binding.errorMessage.setText(if (network) R.string.error_network_not_connected else R.string.error_generic)
        binding.errorMessage.visibility = View.VISIBLE
        binding.refreshButton.visibility = View.VISIBLE
        binding.firstLastDepartureInfoText.visibility = View.GONE
    }

    /**
     * One row per hour: the hour, then the minutes of its departures; a departure with a note gets
     * the note's number, and the notes are listed below.
     */
    private fun showSchedules(schedules: List<Schedule>) {
        binding.progressBar.visibility = View.GONE
        val context = requireContext()
        // The tables are cleared first so that rows from an earlier load do not pile up.
        binding.tableTimesheet.removeAllViews()
        binding.tableNotes.removeAllViews()
        if (schedules.isEmpty()) {
            binding.errorMessage.setText(R.string.schedules_timesheet_no_departure)
            binding.errorMessage.visibility = View.VISIBLE
            binding.firstLastDepartureInfoText.visibility = View.GONE
            return
        }
        binding.scrollView.visibility = View.VISIBLE

        // Each distinct non-blank note gets its position in this list; position 0 is shown as
        // letter a, position 1 as b, and so on.
        val notes = schedules.mapNotNull { it.info?.takeIf { info -> info.isNotBlank() } }.distinct()
        // Sorting by time lets the first and last elements give the first and last departures, and
        // keeps the hour groups below in ascending order.
        val sorted = schedules.sortedBy { it.departureDateTime }
        val timeFormat = DateFormat.getTimeFormat(context)
        binding.firstLastDepartureInfoText.text = getString(
            R.string.schedules_timesheet_first_last_departure,
            timeFormat.format(sorted.first().departureDateTime!!),
            timeFormat.format(sorted.last().departureDateTime!!)
        )
        binding.firstLastDepartureInfoText.visibility = View.VISIBLE

        // A single calendar is reused to read the hour and minute of every departure.
        val calendar = Calendar.getInstance()
        // groupBy keeps the keys in the order they first appear, so the rows go from the earliest
        // hour to the latest within the day.
        sorted.groupBy { schedule ->
            calendar.time = schedule.departureDateTime!!
            calendar.get(Calendar.HOUR_OF_DAY)
        }.forEach { (hour, hourSchedules) ->
            val minutes = hourSchedules.joinToString("  ") { schedule ->
                calendar.time = schedule.departureDateTime!!
                val minute = "%02d".format(calendar.get(Calendar.MINUTE))
                // With notes [X, Y], a 07:05 departure with note Y becomes 05b. A blank note is
                // not in the list, so indexOf gives -1 and no letter is added.
                val note = schedule.info?.let { notes.indexOf(it) }?.takeIf { it >= 0 }?.let { ('a' + it).toString() }
                minute + note.orEmpty()
            }
            binding.tableTimesheet.addView(TableRow(context).apply {
                addView(cell("%02dh".format(hour), bold = true))
                addView(cell(minutes, bold = false))
            })
        }
        // Lists each note under the same letter that its departures carry in the timetable.
        notes.forEachIndexed { index, note ->
            binding.tableNotes.addView(TableRow(context).apply {
                addView(cell(('a' + index).toString(), bold = true))
                addView(cell(note, bold = false))
            })
        }
    }

    /**
     * Builds one table cell with item padding, half as much vertically, and a bold typeface for
     * the hour and note-letter columns.
     */
    private fun cell(text: String, bold: Boolean): TextView = TextView(requireContext()).apply {
        this.text = text
        val padding = resources.getDimensionPixelSize(R.dimen.destination_displays_item_padding)
        setPadding(padding, padding / 2, padding, padding / 2)
        if (bold) setTypeface(typeface, android.graphics.Typeface.BOLD)
    }
}
