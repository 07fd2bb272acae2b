/*
 * Shows the crowdsourced elevator states for the stop area ids passed as arguments, reusing the
 * disruptions_fragment layout. The view model's elevators results drive the list. Loading toggles
 * the refresh spinner, success rebuilds the rows, and error empties them behind a generic message.
 * A report from a row swaps that row for a copy flagged in progress, then for one marked reported
 * or not. The items field mirrors the adapter's list and is replaced whole on each change. The
 * view references are dropped in onDestroyView.
 */
package com.`is`.android.views.elevator.crowdsourcing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.calberio.sdk.data.commons.Status
import com.calberio.sdk.result.EventObserver
import com.`is`.android.R
import com.`is`.android.domain.accessiblity.StopAreaCrowdSourcingElevatorInfo
import com.`is`.android.views.elevator.crowdsourcing.model.CrowdSourcingElevatorAdapterItem
import com.`is`.android.views.elevator.crowdsourcing.model.CrowdSourcingElevatorAdapterItemInterface
import com.`is`.android.views.elevator.crowdsourcing.model.CrowdSourcingElevatorFooterAdapterItem
import com.`is`.android.views.elevator.crowdsourcing.model.CrowdSourcingElevatorHeaderAdapterItem
import com.ncapdevi.fragnav.NavigationFragment
import com.ncapdevi.fragnav.ToolbarOptions
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The elevators of the stop areas of a trip, by stop area, with their states; the user may report
 * the state of an elevator that asks for it.
 */
class CrowdSourcingElevatorFragment : NavigationFragment() {

    companion object {
        private const val EXTRA_STOP_AREA_IDS = "CrowdSourcingElevatorFragment.extra.stop_area_ids"

        fun newInstance(stopAreaIds: Array<String>): CrowdSourcingElevatorFragment = CrowdSourcingElevatorFragment().apply {
            arguments = Bundle().apply { putStringArray(EXTRA_STOP_AREA_IDS, stopAreaIds) }
        }
    }

    private val viewModel: CrowdSourcingElevatorsViewModel by viewModel()

    /**
     * Outlives the view, so a view recreated while the fragment stays starts its adapter from the
     * last rows shown.
     */
    private var items: List<CrowdSourcingElevatorAdapterItemInterface> = emptyList()
    private var adapter: CrowdSourcingElevatorInfoAdapter? = null
    private var refreshLayout: SwipeRefreshLayout? = null
    private var emptyText: TextView? = null

    /**
     * The ids reach the server as one comma-joined string, e.g. ["a", "b"] gives "a,b". A missing
     * array gives an empty string.
     */
    private val stopAreaIds: String
        get() = requireArguments().getStringArray(EXTRA_STOP_AREA_IDS).orEmpty().joinToString(",")

    override fun hasToolbar(): ToolbarOptions = ToolbarOptions(title = getString(R.string.elevators_title))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.disruptions_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = CrowdSourcingElevatorInfoAdapter(requireActivity(), items, ::report).also { adapter = it }
        view.findViewById<RecyclerView>(R.id.disruptions_recycler_view).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        emptyText = view.findViewById(R.id.disruptions_empty_text)
        refreshLayout = view.findViewById<SwipeRefreshLayout>(R.id.disruptions_refresh_layout).apply {
            setOnRefreshListener { viewModel.refreshElevators(stopAreaIds) }
        }

        // A loading result only toggles the spinner and keeps the current rows. Any other status
        // replaces the rows, with none on error.
        viewModel.elevators.observe(viewLifecycleOwner, EventObserver { resource ->
            refreshLayout?.isRefreshing = resource.status == Status.LOADING
            if (resource.status == Status.LOADING) return@EventObserver
            showItems(if (resource.status == Status.SUCCESS) buildItems(resource.data.orEmpty()) else emptyList())
            emptyText?.apply {
                // The text is set even while hidden: error_generic on error, otherwise
                // elevators_none. It shows only when the rows just set are empty.
                setText(if (resource.status == Status.ERROR) R.string.error_generic else R.string.elevators_none)
                visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
            }
        })
        // A first start, or a restore where the view model holds no result, asks the server.
        // Otherwise the last result is redrawn without a request.
        if (savedInstanceState == null || viewModel.elevators.value == null) {
            viewModel.refreshElevators(stopAreaIds)
        } else {
            // Only data from the stored result is redrawn. When it has none, the list stays as
            // items left it and the empty text is not updated.
            viewModel.elevators.value?.peekContent()?.data?.let { showItems(buildItems(it)) }
        }
    }

    override fun onDestroyView() {
        adapter = null
        refreshLayout = null
        emptyText = null
        super.onDestroyView()
    }

    /**
     * Each stop area gives a header, then its elevators if stopArea is set, then a footer. For
     * example, two stop areas with 3 and 0 elevators give 5 + 2 = 7 rows.
     */
    private fun buildItems(infos: List<StopAreaCrowdSourcingElevatorInfo>): List<CrowdSourcingElevatorAdapterItemInterface> =
        infos.flatMap { info ->
            val stopArea = info.stopArea
            listOf<CrowdSourcingElevatorAdapterItemInterface>(CrowdSourcingElevatorHeaderAdapterItem(info)) +
                    (if (stopArea == null) emptyList() else info.elevators.map { CrowdSourcingElevatorAdapterItem(stopArea, it) }) +
                    CrowdSourcingElevatorFooterAdapterItem(info)
        }

    /**
     * The field and the adapter get the same list, so indexes found later by replace match what is
     * shown.
     */
    private fun showItems(newItems: List<CrowdSourcingElevatorAdapterItemInterface>) {
        items = newItems
        adapter?.items = newItems
        adapter?.notifyDataSetChanged()
    }

    /**
     * The row shows the report in progress, then whether it was taken.
     */
    private fun report(item: CrowdSourcingElevatorAdapterItem) {
        // The row is marked before the request, so the report shows as started at once.
        replace(item, item.copy(reportingInProgress = true))
        // Each call observes a new LiveData tied to the view lifecycle. The original item serves
        // as the key, so later swaps still find the row after it holds the in-progress copy.
        viewModel.report(item.stopArea, item.elevator).observe(viewLifecycleOwner, Observer { resource ->
            when (resource.status) {
                Status.LOADING -> Unit
                Status.SUCCESS -> replace(item, item.copy(reportingInProgress = false, reported = true))
                // A failed report only clears the progress flag and leaves reported as it was.
                Status.ERROR -> replace(item, item.copy(reportingInProgress = false))
            }
        })
    }

    private fun replace(old: CrowdSourcingElevatorAdapterItem, new: CrowdSourcingElevatorAdapterItem) {
        // Rows are matched by stop area and elevator, not by the flags, so the copies made by
        // report still match. No match, e.g. after a reload without that elevator, changes
        // nothing.
        val index = items.indexOfFirst { it is CrowdSourcingElevatorAdapterItem && it.stopArea == old.stopArea && it.elevator == old.elevator }
        if (index < 0) return
        // The list is copied with one row swapped, and only that index is redrawn.
        items = items.toMutableList().also { it[index] = new }
        adapter?.items = items
        adapter?.notifyItemChanged(index)
    }
}
