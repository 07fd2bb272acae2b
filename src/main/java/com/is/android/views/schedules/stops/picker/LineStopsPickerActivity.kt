/*
 * Lets the user pick a stop area of a line and returns it to the caller as the activity result.
 * onCreate reads the line, a start stop area and the departure flag from the intent. It then
 * observes the shared schedules view model and asks it for the line's stop point directions. Each
 * result runs through stopAreas, which for an arrival pick keeps only the stop areas after the
 * start. A click on a row sets RESULT_OK with that stop area and finishes.
 */
package com.`is`.android.views.schedules.stops.picker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.`is`.android.R
import com.`is`.android.domain.network.location.line.Line
import com.`is`.android.domain.network.location.stop.StopArea
import com.`is`.android.domain.schedules.nextdepartures.v3.ScheduleDirection
import com.`is`.android.views.base.BaseActivity
import com.`is`.android.views.schedules.SharedSchedulesViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Picks a stop area of a line: the departure of a trip, or its arrival among the stop areas that
 * come after the departure in a direction of the line. The stop area picked is returned under
 * EXTRA_STOP_AREA.
 */
class LineStopsPickerActivity : BaseActivity() {

    companion object {
        /**
         * Public because the caller reads the picked stop area from the result under this key.
         */
        const val EXTRA_STOP_AREA = "intent_stop_area"
        private const val EXTRA_LINE = "LineStopsPickerActivity.extra.line"
        private const val EXTRA_START = "LineStopsPickerActivity.extra.start"
        private const val EXTRA_IS_DEPARTURE = "LineStopsPickerActivity.extra.is_departure"

        @JvmStatic
        fun getIntent(context: Context?, line: Line?, startStation: StopArea?, isDeparture: Boolean): Intent =
            Intent(context, LineStopsPickerActivity::class.java)
                .putExtra(EXTRA_LINE, line as Parcelable?)
                .putExtra(EXTRA_START, startStation as Parcelable?)
                .putExtra(EXTRA_IS_DEPARTURE, isDeparture)
    }

    private val schedulesViewModel: SharedSchedulesViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.line_stops_picker_activity)
        val line = intent.getParcelableExtra<Line>(EXTRA_LINE)
        val start = intent.getParcelableExtra<StopArea>(EXTRA_START)
        // Defaults to true, so an intent without the flag opens a departure pick.
        val isDeparture = intent.getBooleanExtra(EXTRA_IS_DEPARTURE, true)

        findViewById<MaterialToolbar>(R.id.line_stops_picker_toolbar).apply {
            setTitle(if (isDeparture) R.string.line_stops_picker_departure else R.string.line_stops_picker_arrival)
            subtitle = line?.lname
            setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
            setNavigationOnClickListener { finish() }
        }
        val progress = findViewById<ProgressBar>(R.id.line_stops_picker_progress)
        val error = findViewById<TextView>(R.id.line_stops_picker_error)
        // A pick returns the stop area and closes the screen. Leaving through the navigation icon
        // sets no result, so the caller receives a cancel.
        val adapter = StopAreasAdapter { stopArea ->
            setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_STOP_AREA, stopArea as Parcelable))
            finish()
        }
        findViewById<RecyclerView>(R.id.line_stops_picker_list).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }

        schedulesViewModel.stopPointDirections.observe(this) { directions ->
            progress.visibility = View.GONE
            // A departure pick ignores the start and lists every stop area of the line.
            val stopAreas = stopAreas(directions.orEmpty(), if (isDeparture) null else start)
            adapter.submit(stopAreas)
            // The empty-list text is set on every result but shown only when the list is empty.
            error.setText(R.string.line_stops_picker_empty)
            error.visibility = if (stopAreas.isEmpty()) View.VISIBLE else View.GONE
        }
        schedulesViewModel.stopPointDirectionsError.observe(this) {
            progress.visibility = View.GONE
            error.setText(R.string.error_generic)
            error.visibility = View.VISIBLE
        }
        val lineId = line?.id
        // Without a line id nothing is requested, and the generic error shows at once.
        if (lineId == null) {
            error.setText(R.string.error_generic)
            error.visibility = View.VISIBLE
        } else if (savedInstanceState == null || schedulesViewModel.stopPointDirections.value == null) {
            progress.visibility = View.VISIBLE
            schedulesViewModel.getStopPointDirections(lineId, true)
        }
    }

    /**
     * The stop areas of the line, once each, in the order of its directions. With a start, only
     * those after the start in the directions that serve it.
     */
    private fun stopAreas(directions: List<ScheduleDirection>, start: StopArea?): List<StopArea> =
        directions.flatMap { direction ->
            val stopAreas = direction.stopPoints.mapNotNull { it.stopArea }
            if (start == null) {
                stopAreas
            } else {
                val index = stopAreas.indexOfFirst { it.id == start.id }
                // An index of -1 means this direction does not serve the start.
                if (index < 0) emptyList() else stopAreas.drop(index + 1)
            }
        }.filter { it.id != start?.id }.distinctBy { it.id }

    /**
     * onPicked receives the stop area of the clicked row.
     */
    private class StopAreasAdapter(private val onPicked: (StopArea) -> Unit) : RecyclerView.Adapter<StopAreaHolder>() {
        private var stopAreas: List<StopArea> = emptyList()

        /**
         * Replaces the whole list and rebinds every row.
         */
        fun submit(stopAreas: List<StopArea>) {
            this.stopAreas = stopAreas
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = stopAreas.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StopAreaHolder =
            StopAreaHolder(LayoutInflater.from(parent.context).inflate(R.layout.line_stop_point_item, parent, false))

        override fun onBindViewHolder(holder: StopAreaHolder, position: Int) {
            val stopArea = stopAreas[position]
            holder.name.text = stopArea.name
            holder.city.text = stopArea.city
            holder.city.visibility = if (stopArea.city.isNullOrEmpty()) View.GONE else View.VISIBLE
            holder.itemView.setOnClickListener { onPicked(stopArea) }
        }
    }

    private class StopAreaHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.findViewById(R.id.line_stop_point_name)
        val city: TextView = itemView.findViewById(R.id.line_stop_point_city)
    }
}
