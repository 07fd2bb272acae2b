/*
 * Shows the guided steps as a horizontal pager of cards and keeps the visible page and the
 * guidance's current step matched. Steps arrive from the parent GuidingFragment's view model
 * through updateStepsAdapter; currentStepIndex scrolls the pager, and a settled swipe sends the
 * new page back through selectCurrentStepIndex. The bike guidance status from bikeGuidingViewModel
 * is copied onto every bike card, both when it changes and when a new list arrives, and the bike
 * cards' button starts or stops that guidance. The adapter is made in onViewCreated, before any
 * observer can call setSteps.
 */
package com.`is`.android.views.guiding.steps

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.calberio.model.core.data.network.AppNetworkManager
import com.`is`.android.views.guiding.GuidingFragment
import com.`is`.android.views.guiding.GuidingJourney
import com.`is`.android.views.guiding.model.GuidingStep
import com.`is`.android.views.guiding.model.NavigationStatus
import com.`is`.android.views.guiding.model.getGuidingSteps
import com.`is`.android.views.guiding.steps.view.adapterdelegates.GuidingBasicStepAdapterDelegate
import com.`is`.android.views.guiding.steps.view.adapterdelegates.GuidingBikeSharingStepAdapterDelegate
import com.`is`.android.views.guiding.steps.view.adapterdelegates.GuidingBikeStepAdapterDelegate
import com.`is`.android.views.guiding.steps.view.adapterdelegates.GuidingCarRentalStepAdapterDelegate
import com.`is`.android.views.guiding.steps.view.adapterdelegates.GuidingExtendedInfoStepAdapterDelegate
import com.`is`.android.views.roadmapv2.timeline.TimelineStates
import com.ncapdevi.fragnav.NavigationFragment
import org.koin.android.ext.android.inject

/**
 * The cards of the guided steps, one per page; the page follows the step the guidance is at, and
 * turning a page selects that step.
 */
class GuidingStepsFragment : NavigationFragment(), GuidingBasicStepAdapterDelegate.ItineraryClickListener {

    private val appNetworkManager: AppNetworkManager by inject()
    private val guidingFragment: GuidingFragment
        get() = requireParentFragment() as GuidingFragment

    private val timelineStates = TimelineStates()
    private var adapter: ListDelegationAdapter<List<GuidingStep>>? = null
    private var recyclerView: RecyclerView? = null
    /**
     * Last status seen, kept so a list set after the status changed still gets it.
     */
    private var bikeGuidingStatus: NavigationStatus = NavigationStatus.UNAVAILABLE

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = RecyclerView(inflater.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            layoutManager = LinearLayoutManager(inflater.context, LinearLayoutManager.HORIZONTAL, false)
        }
        // Snaps each swipe to a single card, so the list pages like a pager.
        PagerSnapHelper().attachToRecyclerView(list)
        recyclerView = list
        return list
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Delegates are checked in the order added: Bike comes before ExtendedInfo, which also
        // matches bikes and would otherwise give them a car card. Items no delegate claims, e.g.
        // Walk or PublicTransport, get the basic card.
        val manager = AdapterDelegatesManager<List<GuidingStep>>()
            .addDelegate(GuidingBikeStepAdapterDelegate(timelineStates, appNetworkManager, this))
            .addDelegate(GuidingExtendedInfoStepAdapterDelegate(timelineStates))
            .addDelegate(GuidingBikeSharingStepAdapterDelegate(this, appNetworkManager, null))
            .addDelegate(GuidingCarRentalStepAdapterDelegate(this, appNetworkManager, timelineStates))
            .setFallbackDelegate(GuidingBasicStepAdapterDelegate(timelineStates))
        val stepsAdapter = ListDelegationAdapter(manager)
        adapter = stepsAdapter
        recyclerView?.adapter = stepsAdapter

        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Only once the snap has settled, so pages passed mid-swipe are not selected.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // With one card per page, the first completely visible item is the settled
                    // card; NO_POSITION while none is fully shown.
                    val position = (recyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
                    // Skips the index already current, so a scroll started by the currentStepIndex
                    // observer is not sent back as a new selection.
                    if (position != RecyclerView.NO_POSITION && position != guidingFragment.viewModel.currentStepIndex.value) {
                        guidingFragment.viewModel.selectCurrentStepIndex(position)
                    }
                }
            }
        })

        guidingFragment.viewModel.updateStepsAdapter.observe(viewLifecycleOwner) { setSteps(it) }
        // Animates to the step the guidance moves to; when that scroll settles, the check above
        // finds the same index and sends nothing.
        guidingFragment.viewModel.currentStepIndex.observe(viewLifecycleOwner) { index ->
            index?.let { recyclerView?.smoothScrollToPosition(it) }
        }
        guidingFragment.bikeGuidingViewModel.guidingStatus.observe(viewLifecycleOwner) { (status, _) ->
            bikeGuidingStatus = status
            // Set on the adapter's own items, as the status lives outside data class equality;
            // notifyDataSetChanged rebinds every card to show it.
            adapter?.items?.filterIsInstance<GuidingStep.ExtendedInfo.Bike>()?.forEach { it.guidingStatus = status }
            adapter?.notifyDataSetChanged()
        }
    }

    private fun setSteps(guidingJourney: GuidingJourney?) {
        val steps = guidingJourney?.journey?.getGuidingSteps().orEmpty()
        // New step objects start at UNAVAILABLE, so the last known status is copied onto them.
        steps.filterIsInstance<GuidingStep.ExtendedInfo.Bike>().forEach { it.guidingStatus = bikeGuidingStatus }
        adapter?.items = steps
        adapter?.notifyDataSetChanged()
        // Jumps without animation, so the new list opens on the current step.
        guidingFragment.viewModel.currentStepIndex.value?.let { recyclerView?.scrollToPosition(it) }
    }

    /**
     * Starts the turn-by-turn guidance of the bike section, or stops the one running.
     */
    override fun onDeeplinkedItineraryClickListener(tag: String?) {
        val bikeGuidingViewModel = guidingFragment.bikeGuidingViewModel
        // STARTED and IN_PROGRESS count as running, and the button stops the guidance; any other
        // status, PAUSED included, starts it. tag is not used here.
        if (bikeGuidingStatus == NavigationStatus.STARTED || bikeGuidingStatus == NavigationStatus.IN_PROGRESS) {
            bikeGuidingViewModel.stopNavigation()
        } else {
            bikeGuidingViewModel.startNavigation()
        }
    }
}
