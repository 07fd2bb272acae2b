/*
 * Lists the stop areas found around the user in a plain recycler list, with a progress bar and an
 * empty message driven by the view model's loading and stopAreas streams. Each row uses a two-line
 * platform layout, and its click returns to onStopAreaClicked, which opens next departures through
 * the main activity. The continue button pops this screen off the navigation stack.
 */
package com.calberio.homearoundme.ui.accessibility

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calberio.homearoundme.R
import com.`is`.android.domain.aroundme.Proximity
import com.`is`.android.views.MainCalbeRio
import com.`is`.android.views.schedules.nextdepartures.NextDeparturesNavigationHelper
import com.ncapdevi.fragnav.NavigationFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Shown at launch to the users who asked for it: the stop areas around them as a plain list a
 * screen reader reads out. A stop opens its next departures; continue goes on to the app.
 */
class AroundMeAccessibleFragment : NavigationFragment() {

    /**
     * Scoped to this fragment by Koin; the view model starts its search in its own init, so the
     * first access here starts loading.
     */
    private val viewModel: AroundMeAccessibleViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.around_me_accessible_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter gets a function reference, so a row click comes back into this fragment
        // rather than reaching the view model itself.
        val adapter = StopAreaAdapter(::onStopAreaClicked)
        view.findViewById<RecyclerView>(R.id.around_me_accessible_list).apply {
            layoutManager = LinearLayoutManager(view.context)
            this.adapter = adapter
        }
        val progress = view.findViewById<ProgressBar>(R.id.around_me_accessible_progress)
        val empty = view.findViewById<TextView>(R.id.around_me_accessible_empty)
        // Both observers are tied to viewLifecycleOwner, so they stop with the view and are
        // registered again on a new view.
        viewModel.loading.observe(viewLifecycleOwner) { progress.isVisible = it }
        viewModel.stopAreas.observe(viewLifecycleOwner) { stopAreas ->
            adapter.stopAreas = stopAreas
            // Before the first result is posted, stopAreas holds no value and this observer does
            // not run, so the empty text keeps the visibility the layout gives it.
            empty.isVisible = stopAreas.isEmpty()
        }
        view.findViewById<View>(R.id.around_me_accessible_continue).setOnClickListener {
            findNavController().popBack()
        }
    }

    /**
     * Does nothing when the host activity is not MainCalbeRio.
     */
    private fun onStopAreaClicked(proximity: Proximity) {
        val stopArea = proximity.stopArea
        (activity as? MainCalbeRio)?.let { mainCalbeRio ->
            NextDeparturesNavigationHelper.launchFragment(
                mainCalbeRio, null, stopArea.id, stopArea.name, stopArea.lat, stopArea.lon
            )
        }
    }

    private class StopAreaAdapter(
        private val onClick: (Proximity) -> Unit
    ) : RecyclerView.Adapter<StopAreaAdapter.Holder>() {

        /**
         * Every new list redraws every row, because there is no diffing: a new list with the same
         * stops still rebinds them all.
         */
        var stopAreas: List<Proximity> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        class Holder(view: View) : RecyclerView.ViewHolder(view) {
            /**
             * simple_list_item_2 provides the platform ids text1 and text2, which is why the
             * holder looks these up.
             */
            val name: TextView = view.findViewById(android.R.id.text1)
            val distance: TextView = view.findViewById(android.R.id.text2)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val proximity = stopAreas[position]
            val name = proximity.stopArea.displayName
            // A missing distance is shown as 0: a null distance gives "0 m" on screen and 0 in the
            // spoken description.
            val distance = proximity.distance ?: 0
            holder.name.text = name
            holder.distance.text = "$distance m"
            // One sentence for the whole row, so a screen reader reads name and distance together.
            holder.itemView.contentDescription =
                holder.itemView.context.getString(R.string.around_me_accessible_stop_description, name, distance)
            // The listener is set again on each bind, so a recycled holder reports the proximity
            // of the row it now shows.
            holder.itemView.setOnClickListener { onClick(proximity) }
        }

        override fun getItemCount(): Int = stopAreas.size
    }
}
