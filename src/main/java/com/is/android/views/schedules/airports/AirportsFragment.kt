/*
 * Lists the airports of the current network in a RecyclerView. onViewCreated takes them from the
 * airport manager's cache, or else asks the manager to load them with this fragment as the
 * PlacesListener. onPlacesLoaded installs an adapter whose row click navigates to that airport's
 * flights. onPlacesFailed shows a generic error message. The view binding exists only between
 * onCreateView and onDestroyView, so a callback that arrives after the view is gone does nothing.
 */
package com.`is`.android.views.schedules.airports

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.`is`.android.Contents
import com.`is`.android.Parameters
import com.`is`.android.R
import com.`is`.android.databinding.AirportItemBinding
import com.`is`.android.databinding.AirportsFragmentBinding
import com.`is`.android.domain.network.location.Place
import com.`is`.android.domain.network.location.PlacesListener
import com.`is`.android.views.schedules.airports.flights.FlightsDetailFragment
import com.ncapdevi.fragnav.NavigationFragment

/**
 * The Flight tab: the airports of the network, from the server (asked once per network, the
 * airport manager keeps them); an airport opens its flights. A page of the schedules pager, under
 * the schedules toolbar and tab strip, so it sends no navigation events.
 */
class AirportsFragment : NavigationFragment(false), PlacesListener {

    companion object {
        fun newInstance(): AirportsFragment = AirportsFragment()
    }

    /**
     * Null outside the view lifecycle. Every use goes through ?., so late load callbacks are
     * ignored.
     */
    private var binding: AirportsFragmentBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        AirportsFragmentBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.airportsList?.layoutManager = LinearLayoutManager(requireContext())
        val airportManager = Contents.get().airportManager
        // When getFromCache returns true for the current network, airportManager.places is used at
        // once and no request is made.
        if (airportManager.getFromCache(Parameters.getNetwork(requireContext()))) {
            onPlacesLoaded(airportManager.places)
        } else {
            airportManager.callAirports(requireContext(), this)
        }
    }

    override fun onDestroyView() {
        // Cleared before super, so the fragment does not keep the destroyed view hierarchy.
        binding = null
        super.onDestroyView()
    }

    override fun onPlacesLoaded(places: List<Place>) {
        // A new adapter replaces any earlier one. A row click pushes the flights screen for the
        // tapped Place.
        binding?.airportsList?.adapter = AirportsAdapter(places) { findNavController().navigate(FlightsDetailFragment.newInstance(it)) }
    }

    override fun onPlacesFailed(error: Throwable) {
        binding?.airportsMessage?.apply {
            setText(R.string.error_generic)
            visibility = View.VISIBLE
        }
    }

    private class AirportsAdapter(private val airports: List<Place>, private val onClick: (Place) -> Unit) :
        RecyclerView.Adapter<AirportsAdapter.Holder>() {

        class Holder(val binding: AirportItemBinding) : RecyclerView.ViewHolder(binding.root)

        override fun getItemCount(): Int = airports.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(AirportItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val airport = airports[position]
            holder.binding.airportName.text = airport.name
            holder.binding.root.setOnClickListener { onClick(airport) }
        }
    }
}
