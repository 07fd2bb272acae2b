/*
 * Shows the journeys of one itinerary tab of the parent route screen. Each non-null request from
 * that screen is handed to this tab's view model through setParams. The view model's LiveData then
 * drive the list, progress, error and refresh views, report the tab's time and the earlier/later
 * dates back to the route screen, and emit one-shot events that open the road map. The fragment
 * must be a child of RouteFragment, because it uses that parent's view model and navigation
 * controller.
 */
package com.calberio.route.ui.result

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calberio.core.util.navigateToFeatureFragment
import com.calberio.model.core.data.layouts.RouteTabs
import com.calberio.repository.journey.data.model.RoadmapJourneyItem
import com.calberio.route.R
import com.calberio.route.data.journey.model.JourneyItem
import com.calberio.route.ui.RouteFragment
import com.calberio.sdk.result.observeEvent
import com.`is`.android.sharedextensions.bundleOf
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * The results of one tab of the route screen. It searches again each time the route screen's
 * request changes, and labels its tab with the shortest duration found.
 */
class ResultFragment : Fragment() {

    /**
     * This is read lazily from the arguments set by newInstance, so a fragment created any other
     * way fails here on first use.
     */
    private val itinerary: RouteTabs.Itinerary by lazy {
        requireArguments().getSerializable(ARG_ITINERARY) as RouteTabs.Itinerary
    }

    /**
     * The itinerary is passed to Koin as a parameter, so each tab gets a view model built for its
     * own itinerary.
     */
    private val viewModel: ResultViewModel by viewModel { parametersOf(itinerary) }

    /**
     * The pages of the route screen are its children.
     */
    private val routeFragment: RouteFragment
        get() = requireParentFragment() as RouteFragment

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.result_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<RecyclerView>(R.id.resultList)
        val progress = view.findViewById<ProgressBar>(R.id.resultProgress)
        val errorGroup = view.findViewById<View>(R.id.resultErrorGroup)
        val errorIcon = view.findViewById<ImageView>(R.id.resultErrorIcon)
        val errorText = view.findViewById<TextView>(R.id.resultErrorText)
        val refreshButton = view.findViewById<Button>(R.id.resultRefreshButton)

        val adapter = resultAdapter(view.context) { route ->
            // Ride sharing ads open their details, other results their road map.
            if (route.steps.any { it is JourneyItem.Result.Route.Step.RidesharingAd || it is JourneyItem.Result.Route.Step.DynamicAd }) {
                viewModel.seeAdDetails(route.id)
            } else {
                viewModel.seeRoadMap(route.id)
            }
        }
        list.layoutManager = LinearLayoutManager(view.context)
        list.adapter = adapter
        refreshButton.setOnClickListener { viewModel.refreshJourneys() }

        viewModel.list.observe(viewLifecycleOwner, Observer { adapter.items = it })
        viewModel.isLoading.observe(viewLifecycleOwner, Observer { progress.isVisible = it })
        // An error hides the list and shows the error group, and clearing the error swaps them
        // back.
        viewModel.errorHappened.observe(viewLifecycleOwner, Observer {
            errorGroup.isVisible = it
            list.isVisible = !it
        })
        viewModel.showRefreshButton.observe(viewLifecycleOwner, Observer { refreshButton.isVisible = it })
        viewModel.errorEvent.observe(viewLifecycleOwner, Observer { (icon, message) ->
            errorIcon.setImageResource(icon)
            errorText.text = message.getString(view.context)
        })
        viewModel.tabMinTime.observe(viewLifecycleOwner, Observer { (tab, time) ->
            routeFragment.updateTabText(tab, time)
        })
        // A null metadata is ignored, so the route screen keeps the dates from the last results
        // that loaded.
        viewModel.journeyMetadata.observe(viewLifecycleOwner, Observer { metadata ->
            metadata?.let { routeFragment.viewModel.onJourneyDataLoaded(it.previousArrivalDate, it.nextStartDate) }
        })
        // Both events open the same road map screen, and a null item opens nothing.
        viewModel.startRoadMap.observeEvent(viewLifecycleOwner) { item -> item?.let(::openRoadMap) }
        viewModel.startAdDetails.observeEvent(viewLifecycleOwner) { item -> item?.let(::openRoadMap) }

        // Each new request runs this tab's search again, and a null request leaves the current
        // results in place.
        routeFragment.viewModel.journeyRequestLiveData.observe(viewLifecycleOwner, Observer { request ->
            request?.let(viewModel::setParams)
        })
    }

    /**
     * Navigates with the parent route screen's controller. The journey result, itinerary type and
     * index are passed under keys prefixed with the road map fragment's class name.
     */
    private fun openRoadMap(item: RoadmapJourneyItem) {
        routeFragment.findNavController().navigateToFeatureFragment(
            ROAD_MAP_FRAGMENT,
            bundleOf(
                "$ROAD_MAP_FRAGMENT.intent_journeys_string" to item.journeyResult,
                "$ROAD_MAP_FRAGMENT.intent_journey_itinerary_type" to item.type,
                "$ROAD_MAP_FRAGMENT.intent_journey_index" to item.journeyIndex,
            )
        )
    }

    companion object {
        private const val ARG_ITINERARY = "com.calberio.route.ui.result.ResultFragment.itinerary"
        private const val ROAD_MAP_FRAGMENT = "com.is.android.views.roadmapv2.RoadMapFragment"

        /**
         * The itinerary is read back with getSerializable and a cast, so it has to survive being
         * stored in the bundle this way.
         */
        fun newInstance(itinerary: RouteTabs.Itinerary): ResultFragment = ResultFragment().apply {
            arguments = bundleOf(ARG_ITINERARY to itinerary)
        }
    }
}
