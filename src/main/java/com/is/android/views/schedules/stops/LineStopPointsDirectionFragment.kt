/*
 * Shows the stop points of one direction of a line, loaded through the shared schedules view
 * model, and lets the user switch direction and filter by name. The line comes from the arguments.
 * getStopPointDirections fills stopPointDirections. Its observer stores the directions, picks a
 * starting direction from the stop area and direction arguments, and calls showDirection.
 * showDirection is the one place that rebuilds the list: the direction switch, the search text and
 * a new result all go through it, and it reads the shared fields directions, directionIndex and
 * filterText. A click hands the line, the stop point and the direction name to
 * NextDeparturesNavigationHelper.
 */
package com.`is`.android.views.schedules.stops

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calberio.sdk.tools.fragment.autoClearedValue
import com.`is`.android.R
import com.`is`.android.databinding.LineStopPointsDirectionFragmentBinding
import com.`is`.android.domain.network.location.line.Line
import com.`is`.android.domain.network.location.stop.StopArea
import com.`is`.android.domain.network.location.stop.StopPoint
import com.`is`.android.domain.schedules.nextdepartures.v3.ScheduleDirection
import com.`is`.android.sharedextensions.bundleOf
import com.`is`.android.tools.StringTools
import com.`is`.android.views.MainCalbeRio
import com.`is`.android.views.schedules.SharedSchedulesViewModel
import com.`is`.android.views.schedules.nextdepartures.NextDeparturesNavigationHelper
import com.ncapdevi.fragnav.NavigationFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Locale

/**
 * The stop points of a line in one direction, with a switch to the other direction and a search
 * on their names. A click opens the next departures of the line at that stop point.
 */
class LineStopPointsDirectionFragment : NavigationFragment(false) {

    companion object {
        private const val EXTRA_LINE = "LineStopPointsDirectionFragment.extra.line"
        private const val EXTRA_STOP_AREA = "LineStopPointsDirectionFragment.extra.stop_area"
        private const val EXTRA_DIRECTION = "LineStopPointsDirectionFragment.extra.direction"

        /**
         * stopArea and direction may be null; they only steer which direction is shown first and
         * where the list scrolls.
         */
        fun newInstance(line: Line, stopArea: StopArea?, direction: String?): LineStopPointsDirectionFragment =
            LineStopPointsDirectionFragment().apply {
                arguments = bundleOf(EXTRA_LINE to line, EXTRA_STOP_AREA to stopArea, EXTRA_DIRECTION to direction)
            }
    }

    private val schedulesViewModel: SharedSchedulesViewModel by viewModel()
    private var binding by autoClearedValue<LineStopPointsDirectionFragmentBinding>()

    /**
     * Read from the arguments on each access; the !! throws when the arguments hold no line.
     */
    private val line: Line
        get() = requireArguments().getParcelable(EXTRA_LINE)!!

    /**
     * These three fields are the shared state that showDirection reads: the loaded directions, the
     * index of the one shown, and the current search text.
     */
    private var directions: List<ScheduleDirection> = emptyList()
    private var directionIndex = 0
    private var filterText = ""
    private val adapter = StopPointsAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LineStopPointsDirectionFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.stoplist.layoutManager = LinearLayoutManager(view.context)
        binding.stoplist.adapter = adapter
        binding.layoutStopPointDirection.apply {
            setDirectionStopContainerVisibility(true)
            setChangeDirectionButtonVisibility(true)
            setListenerChangeDirectionButton {
                // Switches only when there is another direction. The index wraps, so with 3
                // directions it goes 0, 1, 2, 0.
                if (directions.size > 1) {
                    rotateButton()
                    directionIndex = (directionIndex + 1) % directions.size
                    showDirection()
                }
            }
        }
        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean = false

            // Each change of the text refilters the current direction and keeps the direction
            // index.
            override fun onQueryTextChange(newText: String?): Boolean {
                filterText = newText.orEmpty()
                showDirection()
                return true
            }
        })
        // Pulling to refresh and the error screen's button both reload the same line.
        binding.refreshLayout.setOnRefreshListener { load() }
        binding.refreshButton.setOnClickListener { load() }

        // Every new result resets the shown direction to the one picked by initialDirectionIndex,
        // so a reload drops a direction the user switched to.
        schedulesViewModel.stopPointDirections.observe(viewLifecycleOwner) { loaded ->
            binding.refreshLayout.isRefreshing = false
            binding.errorContainer.visibility = View.GONE
            // A null result counts as no directions, which gives a blank destination and an empty
            // list.
            directions = loaded.orEmpty()
            directionIndex = initialDirectionIndex()
            showDirection()
        }
        schedulesViewModel.stopPointDirectionsError.observe(viewLifecycleOwner) {
            binding.refreshLayout.isRefreshing = false
            binding.errorImage.setImageResource(R.drawable.ic_no_result)
            binding.errorTextView.setText(R.string.error_generic)
            binding.errorContainer.visibility = View.VISIBLE
        }
        // Loads only when the shared view model holds no directions yet. Otherwise the observer
        // registered above receives the held value and shows it.
        if (schedulesViewModel.stopPointDirections.value == null) load()
    }

    private fun load() {
        binding.refreshLayout.isRefreshing = true
        schedulesViewModel.getStopPointDirections(line.id, true)
    }

    /**
     * The requested direction when it serves the requested stop area; else the first direction
     * serving that stop area; else the first one.
     */
    private fun initialDirectionIndex(): Int {
        // Example: with directions A, B and C, where only B and C serve the stop area and the
        // requested direction is C's, serving is [1, 2] and the result is 2. Without that match it
        // is 1. Without a stop area, every index serves.
        val stopAreaId = requireArguments().getParcelable<StopArea>(EXTRA_STOP_AREA)?.id
        val direction = requireArguments().getString(EXTRA_DIRECTION)
        val serving = directions.indices.filter { index ->
            stopAreaId == null || directions[index].stopPoints.any { it.stopArea?.id == stopAreaId }
        }
        // The result is also 0 when no direction serves the stop area or the list is empty;
        // showDirection copes with that through getOrNull.
        return serving.firstOrNull { directions[it].direction == direction } ?: serving.firstOrNull() ?: 0
    }

    private fun showDirection() {
        // getOrNull yields null when the list is empty, which shows a blank destination and no
        // rows.
        val direction = directions.getOrNull(directionIndex)
        binding.layoutStopPointDirection.setDestinationStopText(direction?.display ?: "")
        binding.layoutStopPointDirection.setChangeDirectionButtonVisibility(directions.size > 1)
        // The query and each name go through the same normalize and lowercase steps, so both are
        // compared in one form. An empty query keeps every stop point.
        val text = StringTools.normalize(filterText).lowercase(Locale.getDefault())
        adapter.submit(direction, direction?.stopPoints.orEmpty().filter {
            text.isEmpty() || StringTools.normalize(it.name.orEmpty()).lowercase(Locale.getDefault()).contains(text)
        })
        // After each rebuild, scrolls to the first shown stop point of the requested stop area. If
        // the filter hides it, positionOf returns null and the list stays where it is.
        val stopAreaId = requireArguments().getParcelable<StopArea>(EXTRA_STOP_AREA)?.id
        adapter.positionOf(stopAreaId)?.let { binding.stoplist.scrollToPosition(it) }
    }

    private fun onStopPointClicked(stopPoint: StopPoint, direction: ScheduleDirection?) {
        // Does nothing unless the host activity is MainCalbeRio.
        val activity = activity as? MainCalbeRio ?: return
        NextDeparturesNavigationHelper.launchFragment(activity, line, stopPoint, direction?.direction)
    }

    private inner class StopPointsAdapter : RecyclerView.Adapter<StopPointHolder>() {
        private var direction: ScheduleDirection? = null
        private var stopPoints: List<StopPoint> = emptyList()

        /**
         * Replaces the list wholesale; notifyDataSetChanged rebinds every row without diffing.
         */
        fun submit(direction: ScheduleDirection?, stopPoints: List<StopPoint>) {
            this.direction = direction
            this.stopPoints = stopPoints
            notifyDataSetChanged()
        }

        /**
         * indexOfFirst gives -1 when there is no match, and takeIf turns that into null. A null
         * stop area id also gives null.
         */
        fun positionOf(stopAreaId: String?): Int? =
            stopAreaId?.let { id -> stopPoints.indexOfFirst { it.stopArea?.id == id }.takeIf { it >= 0 } }

        override fun getItemCount(): Int = stopPoints.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StopPointHolder =
            StopPointHolder(LayoutInflater.from(parent.context).inflate(R.layout.line_stop_point_item, parent, false))

        override fun onBindViewHolder(holder: StopPointHolder, position: Int) {
            val stopPoint = stopPoints[position]
            holder.name.text = stopPoint.name
            holder.city.text = stopPoint.city
            holder.city.visibility = if (stopPoint.city.isNullOrEmpty()) View.GONE else View.VISIBLE
            // Copied to a local so that each row's click keeps the direction it was bound with,
            // even after submit replaces the field.
            val direction = direction
            holder.itemView.setOnClickListener { onStopPointClicked(stopPoint, direction) }
        }
    }

    private class StopPointHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.findViewById(R.id.line_stop_point_name)
        val city: TextView = itemView.findViewById(R.id.line_stop_point_city)
    }
}
