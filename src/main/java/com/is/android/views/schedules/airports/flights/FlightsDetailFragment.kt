/*
 * Shows one airport's flight schedule. The airport Place comes in through the arguments, its name
 * titles the toolbar, and its id goes to the schedule repository in a coroutine tied to the view
 * lifecycle. On success the result is flattened into one mixed row list: departures title,
 * departures, arrivals title, arrivals. FlightsAdapter renders that list through data binding. On
 * error the message view is revealed. The binding is nulled when the view is destroyed, so a
 * result that arrives later is dropped.
 */
package com.`is`.android.views.schedules.airports.flights

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calberio.sdk.result.Result
import com.`is`.android.BR
import com.`is`.android.R
import com.`is`.android.data.schedules.ScheduleRepository
import com.`is`.android.data.schedules.model.FlightSchedule
import com.`is`.android.databinding.FlightScheduleArrivalItemBinding
import com.`is`.android.databinding.FlightScheduleDepartureItemBinding
import com.`is`.android.databinding.FlightsDetailFragmentBinding
import com.`is`.android.domain.network.location.Place
import com.`is`.android.sharedextensions.bundleOf
import com.ncapdevi.fragnav.NavigationFragment
import com.ncapdevi.fragnav.ToolbarOptions
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * The flights of the day at an airport, from the server: its departures, then its arrivals.
 */
class FlightsDetailFragment : NavigationFragment() {

    companion object {
        private const val EXTRA_AIRPORT = "FlightsDetailFragment.extra.airport"

        /**
         * The Place travels in the arguments bundle, and the airport getter reads it back with
         * getParcelable.
         */
        fun newInstance(airport: Place): FlightsDetailFragment = FlightsDetailFragment().apply {
            arguments = bundleOf(EXTRA_AIRPORT to airport)
        }
    }

    private val scheduleRepository: ScheduleRepository by inject()
    private var binding: FlightsDetailFragmentBinding? = null

    /**
     * Read from the arguments on every access. The !! throws if the fragment was made without
     * newInstance.
     */
    private val airport: Place
        get() = requireArguments().getParcelable(EXTRA_AIRPORT)!!

    override fun hasToolbar(): ToolbarOptions = ToolbarOptions(title = airport.name ?: "")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FlightsDetailFragmentBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.flightsList?.layoutManager = LinearLayoutManager(requireContext())
        // Scoped to the view's lifecycle, so the request is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // Example: 2 departures and 1 arrival give 5 rows: title, departure, departure, title,
            // arrival. The titles are Int string resources, which is why the list is typed Any.
            when (val result = scheduleRepository.getFlightSchedule(airport.id)) {
                is Result.Success -> binding?.flightsList?.adapter = FlightsAdapter(
                    listOf<Any>(R.string.flights_departures) + result.data.departures +
                        R.string.flights_arrivals + result.data.arrivals
                )
                is Result.Error -> binding?.flightsMessage?.apply {
                    setText(R.string.error_generic)
                    visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /**
     * Rows of three kinds: a section title (a string resource), a departure, an arrival.
     */
    private class FlightsAdapter(private val rows: List<Any>) : RecyclerView.Adapter<FlightsAdapter.Holder>() {

        /**
         * binding is null for title rows, whose itemView is a plain TextView.
         */
        class Holder(view: View, val binding: ViewDataBinding?) : RecyclerView.ViewHolder(view)

        override fun getItemCount(): Int = rows.size

        /**
         * Any row that is neither a Departure nor an Arrival counts as a title. In the list built
         * above, those are the two string resources.
         */
        override fun getItemViewType(position: Int): Int = when (rows[position]) {
            is FlightSchedule.Departure -> TYPE_DEPARTURE
            is FlightSchedule.Arrival -> TYPE_ARRIVAL
            else -> TYPE_TITLE
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = when (viewType) {
                TYPE_DEPARTURE -> FlightScheduleDepartureItemBinding.inflate(inflater, parent, false)
                TYPE_ARRIVAL -> FlightScheduleArrivalItemBinding.inflate(inflater, parent, false)
                else -> null
            }
            // Title rows get a TextView built in code, with padding in raw pixels.
            val view = binding?.root ?: TextView(parent.context).apply {
                setPadding(48, 32, 48, 16)
                setTextAppearance(android.R.style.TextAppearance_Material_Subhead)
            }
            return Holder(view, binding)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val row = rows[position]
            if (holder.binding == null) {
                (holder.itemView as TextView).setText(row as Int)
            } else {
                // Sets the row as the layout's data variable. executePendingBindings applies it at
                // once, so a recycled row shows the new flight immediately.
                holder.binding.setVariable(BR.data, row)
                holder.binding.executePendingBindings()
            }
        }

        private companion object {
            const val TYPE_TITLE = 0
            const val TYPE_DEPARTURE = 1
            const val TYPE_ARRIVAL = 2
        }
    }
}
