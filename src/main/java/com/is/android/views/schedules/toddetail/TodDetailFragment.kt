/*
 * Shows the transport on demand zone of a line whose id comes in the arguments. onViewCreated
 * embeds a map fragment whose ready callback goes to TodDetailViewModel. It then observes the
 * zone, loading and error values and asks the view model to load. The zone observer also renames
 * the toolbar. The view model outlives the view, so a recreated view receives the zone already
 * held.
 */
package com.`is`.android.views.schedules.toddetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.calberio.maps.SupportMapFragment
import com.`is`.android.R
import com.`is`.android.sharedextensions.displayHtmlText
import com.ncapdevi.fragnav.NavigationFragment
import com.ncapdevi.fragnav.ToolbarOptions
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named

/**
 * The zone served by a transport on demand line: a map of the zone, its description and how long
 * before a trip it has to be booked.
 */
class TodDetailFragment : NavigationFragment() {

    companion object {
        private const val EXTRA_LINE_ID = "TodDetailFragment.extra.line_id"

        fun newInstance(lineId: String): TodDetailFragment = TodDetailFragment().apply {
            arguments = bundleOf(EXTRA_LINE_ID to lineId)
        }
    }

    private val viewModel: TodDetailViewModel by viewModel()

    /**
     * Set from the zone name; hasToolbar falls back to the generic title until a zone arrives.
     */
    private var toolbarTitle: String? = null

    override fun hasToolbar(): ToolbarOptions = ToolbarOptions(title = toolbarTitle ?: getString(R.string.tod_detail_title))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.tod_detail_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val name = view.findViewById<TextView>(R.id.tod_detail_name)
        val description = view.findViewById<TextView>(R.id.tod_detail_description)
        val booking = view.findViewById<TextView>(R.id.tod_detail_booking)
        val error = view.findViewById<TextView>(R.id.tod_detail_error)
        val progress = view.findViewById<ProgressBar>(R.id.tod_detail_progress)

        // The map fragment comes from Koin under a named qualifier and is cast to
        // SupportMapFragment. getMapAsync hands the map to the view model, which draws the zone on
        // it.
        addNestedFragments {
            (fragment(get<Fragment>(named("SupportMapFragmentStringQualifier")), R.id.tod_detail_map) as SupportMapFragment)
                .getMapAsync(viewModel)
        }

        viewModel.todZone.observe(viewLifecycleOwner) { zone ->
            toolbarTitle = zone.name
            // Called after toolbarTitle changes so the toolbar can pick up the zone name through
            // hasToolbar.
            updateNavComponents()
            name.text = zone.name
            description.displayHtmlText(zone.description)
            description.visibility = if (zone.description.isNullOrEmpty()) View.GONE else View.VISIBLE
            // A null duration leaves the text null and hides the row.
            booking.text = zone.bookingDuration?.let { getString(R.string.tod_detail_booking_duration, it) }
            booking.visibility = if (zone.bookingDuration == null) View.GONE else View.VISIBLE
        }
        viewModel.loading.observe(viewLifecycleOwner) { progress.visibility = if (it) View.VISIBLE else View.GONE }
        viewModel.error.observe(viewLifecycleOwner) { error.visibility = if (it) View.VISIBLE else View.GONE }

        // Without a line id in the arguments nothing loads. For a line already loaded, load
        // returns without fetching.
        requireArguments().getString(EXTRA_LINE_ID)?.let { viewModel.load(it) }
    }
}
