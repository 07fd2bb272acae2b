/*
 * Lists the proximity places of one tab's mode around a position. Each load runs on the view's
 * lifecycle scope. It asks the location client for a position and queries ProximityRepository with
 * that position. It keeps only the place entries whose mode matches the tab, sorts them by
 * distance and hands them to an adapter that lives as long as the fragment. The tab name comes
 * from the arguments that newInstance sets. The refresh layout and the empty text are held only
 * between onViewCreated and onDestroyView, so every use of them is null-checked.
 */
package com.`is`.android.views.othermodes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.calberio.core.util.location.FusedLocationClient
import com.calberio.model.core.data.place.Place
import com.calberio.model.core.data.transport.Modes
import com.calberio.repository.proximity.data.ProximityRepository
import com.calberio.repository.proximity.data.model.Proximity
import com.calberio.repository.proximity.data.model.ProximityContext
import com.calberio.sdk.result.Result
import com.`is`.android.R
import com.`is`.android.sharedextensions.bundleOf
import com.ncapdevi.fragnav.NavigationFragment
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * The places of one mode around the user (or around the network when the user's position is not
 * known), nearest first. A page of OtherModesTabFragment: it sends no navigation events, so the
 * toolbar and tabs stay those of the host.
 */
class OtherModePlacesFragment : NavigationFragment(false) {

    companion object {
        /**
         * Argument key under which newInstance stores the tab name that `tab` reads back.
         */
        private const val EXTRA_TAB = "OtherModePlacesFragment.extra.tab"

        /**
         * tabName is a name OtherModesTab.fromString knows.
         */
        fun newInstance(tabName: String): OtherModePlacesFragment = OtherModePlacesFragment().apply {
            arguments = bundleOf(EXTRA_TAB to tabName)
        }
    }

    private val proximityRepository: ProximityRepository by inject()
    private val locationClient: FusedLocationClient by inject()

    /**
     * Recomputed on every access, not cached. requireArguments throws if the fragment was built
     * without arguments, and a missing name is passed on as an empty string.
     */
    private val tab: OtherModesTab
        get() = OtherModesTab.fromString(requireArguments().getString(EXTRA_TAB).orEmpty())

    /**
     * Created with the fragment rather than the view, so it keeps the last submitted list across
     * view recreations until the next load replaces it.
     */
    private val adapter = PlacesAdapter()
    /**
     * Nullable view references, set in onViewCreated and cleared in onDestroyView so the fragment
     * keeps no view after it is destroyed.
     */
    private var refreshLayout: SwipeRefreshLayout? = null
    private var emptyText: TextView? = null

    /**
     * Reuses the disruptions layout; only its recycler, empty text and refresh layout ids are
     * looked up.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.disruptions_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.disruptions_recycler_view).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@OtherModePlacesFragment.adapter
        }
        emptyText = view.findViewById(R.id.disruptions_empty_text)
        refreshLayout = view.findViewById<SwipeRefreshLayout>(R.id.disruptions_refresh_layout).apply {
            // Pull to refresh runs a full load again.
            setOnRefreshListener { load() }
        }
        load()
    }

    override fun onDestroyView() {
        refreshLayout = null
        emptyText = null
        super.onDestroyView()
    }

    private fun load() {
        // Each call starts its own coroutine, cancelled with the view. When two loads overlap,
        // each one submits its own list, so the list that finishes last is shown.
        viewLifecycleOwner.lifecycleScope.launch {
            refreshLayout?.isRefreshing = true
            val position = locationClient.getLastOrNetworkPosition()
            // On success, non-place entries and places whose mode() differs from the tab's mode
            // are dropped. An unknown distance sorts last as Int.MAX_VALUE, so distances 300, null
            // and 120 become 120, 300, null. On error the result is null, which keeps a failure
            // distinct from an empty list.
            val places = when (val result = proximityRepository.getProximityComponent(position, ProximityContext.PROXIMITY_HOME)) {
                is Result.Success -> result.data.proximities
                    .filterIsInstance<Proximity.ProximityPlace>()
                    .filter { it.place.mode() == tab.mode }
                    .sortedBy { it.distance ?: Int.MAX_VALUE }
                is Result.Error -> null
            }
            // The spinner stops on both outcomes.
            refreshLayout?.isRefreshing = false
            adapter.submit(places.orEmpty())
            emptyText?.apply {
                // A null list shows error_generic and an empty list shows other_modes_none. The
                // text is hidden once at least one place is listed.
                setText(if (places == null) R.string.error_generic else R.string.other_modes_none)
                visibility = if (places.isNullOrEmpty()) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * The mode a place is listed under; null for the places of no other mode.
     */
    private fun Place.mode(): Modes? = when (this) {
        is Place.CarSharingStation -> Modes.CARSHARINGSTATION
        is Place.Park -> if (gisTypeId.equals(Modes.PARKANDRIDE.mode, ignoreCase = true)) Modes.PARKANDRIDE else Modes.PARK
        is Place.FreeFloatingVehicle -> modes
        is Place.KickScooterStation -> Modes.BIKESHARINGSTATION
        else -> null
    }

    /**
     * Label shown for a place; kinds not listed here fall back to the place id.
     */
    private fun Place.name(): String = when (this) {
        is Place.CarSharingStation -> name
        is Place.Park -> name
        is Place.FreeFloatingVehicle -> name
        is Place.KickScooterStation -> name
        else -> id
    }

    /**
     * Inner so that binding can read the fragment's tab and its Place extensions.
     */
    private inner class PlacesAdapter : RecyclerView.Adapter<PlaceHolder>() {
        private var places: List<Proximity.ProximityPlace> = emptyList()

        /**
         * Replaces the whole list and redraws every row, without diffing.
         */
        fun submit(places: List<Proximity.ProximityPlace>) {
            this.places = places
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = places.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaceHolder =
            PlaceHolder(LayoutInflater.from(parent.context).inflate(R.layout.line_stop_point_item, parent, false))

        override fun onBindViewHolder(holder: PlaceHolder, position: Int) {
            val item = places[position]
            holder.name.text = item.place.name()
            // Every row gets the tab's map icon on its start side.
            holder.name.setCompoundDrawablesRelativeWithIntrinsicBounds(tab.getMapIcon(holder.itemView.context), null, null, null)
            // The distance is formatted with other_modes_distance. When it is unknown, the text is
            // set to null and the view is hidden.
            holder.distance.text = item.distance?.let { holder.itemView.context.getString(R.string.other_modes_distance, it) }
            holder.distance.visibility = if (item.distance == null) View.GONE else View.VISIBLE
        }
    }

    /**
     * Binds the line_stop_point_item layout; the distance goes into the view whose id is
     * line_stop_point_city.
     */
    private class PlaceHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.findViewById(R.id.line_stop_point_name)
        val distance: TextView = itemView.findViewById(R.id.line_stop_point_city)
    }
}
