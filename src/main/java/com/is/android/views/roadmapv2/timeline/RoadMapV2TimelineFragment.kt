/*
 * Shows a journey's steps as a vertical timeline in a RecyclerView whose item views come from a
 * chain of adapter delegates. Each journey emitted by the activity-shared RoadMapViewModel is
 * turned into timeline items by TimelineAdapterItemFactory and placed in the adapter. Commands
 * from the same view model scroll the list or patch one step with real-time schedules. When the
 * journey needs an elevator header, elevator data from CrowdSourcingElevatorsViewModel is copied
 * into that header item. onCreate must set the listener before onActivityCreated builds the
 * adapter, and the constructor registers the permission and QR scan launchers.
 */
package com.`is`.android.views.roadmapv2.timeline

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.calberio.core.feature.qrcode.QrCodeData
import com.calberio.core.util.Feature
import com.calberio.core.util.hasFeature
import com.calberio.core.util.location.FusedLocationClient
import com.calberio.core.util.location.RegisterLocationPermission
import com.calberio.log.Timber
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.sdk.data.commons.Resource
import com.calberio.sdk.data.commons.Status
import com.calberio.sdk.result.Event
import com.calberio.sdk.result.EventObserver
import com.calberio.sdk.tools.fragment.autoClearedValue
import com.calberio.sdktagmanager.events.Events
import com.`is`.android.R
import com.`is`.android.data.action.RegisterMaasQrCodeScan
import com.`is`.android.databinding.RoadmapV2TimelineFragmentBinding
import com.`is`.android.domain.accessiblity.StopAreaCrowdSourcingElevatorInfo
import com.`is`.android.domain.trip.PricingInformation
import com.`is`.android.domain.trip.TripParameter
import com.`is`.android.domain.trip.results.Journey
import com.`is`.android.sharedextensions.alert
import com.`is`.android.views.elevator.crowdsourcing.CrowdSourcingElevatorsViewModel
import com.`is`.android.views.elevator.crowdsourcing.repository.ElevatorsRepository
import com.`is`.android.views.roadmapv2.RoadMapViewModel
import com.`is`.android.views.roadmapv2.timeline.drawing.FooterDividerItemDecoration
import com.`is`.android.views.roadmapv2.timeline.drawing.RoadmapV2TimelineDecoration
import com.`is`.android.views.roadmapv2.timeline.drawing.TimelineOffsetItemDecoration
import com.`is`.android.views.roadmapv2.timeline.drawing.TimelinePaddingOffsetItemDecoration
import com.`is`.android.views.roadmapv2.timeline.model.base.TimelineAdapterItem
import com.`is`.android.views.roadmapv2.timeline.model.factory.TimelineAdapterItemFactory
import com.`is`.android.views.roadmapv2.timeline.model.header.TimelineElevatorStatusAdapterItem
import com.`is`.android.views.roadmapv2.timeline.view.footers.accessibility.TimelineAccessibilityAdapterDelegate
import com.`is`.android.views.roadmapv2.timeline.view.footers.bike.TimelineBikeChartAdapterDelegate
import com.`is`.android.views.roadmapv2.timeline.view.footers.co2.TimelineCo2AdapterDelegate
import com.`is`.android.views.roadmapv2.timeline.view.footers.feedback.TimelineFeedbackAdapterDelegate
import com.`is`.android.views.roadmapv2.timeline.view.footers.partnership.TimelinePartnerAdapterDelegate
import com.`is`.android.views.roadmapv2.timeline.view.footers.price.TimelinePriceAdapterDelegate
import com.`is`.android.views.roadmapv2.timeline.view.header.TimelineAvoidDisruptionAdapterDelegate
import com.`is`.android.views.roadmapv2.timeline.view.header.TimelineCreateAdAdapterDelegate
import com.`is`.android.views.roadmapv2.timeline.view.header.TimelineElevatorAdapterDelegate
import com.`is`.android.views.roadmapv2.timeline.view.header.TimelineExternalAdAdapterDelegate
import com.`is`.android.views.roadmapv2.timeline.view.steps.arrival.TimelineArrivalAdapterDelegate
import com.`is`.android.views.roadmapv2.timeline.view.steps.arrival.privatebike.TimelinePrivateBikeArrivalStepAdapterDelegate
import com.`is`.android.views.roadmapv2.timeline.view.steps.basic.TimelineBasicStepAdapterDelegate
import com.`is`.android.views.roadmapv2.timeline.view.steps.bikepark.TimelineBikeParkAdapterDelegate
import com.`is`.android.views.roadmapv2.timeline.view.steps.bikesharingstation.TimelineBikeSharingStationAdapterDelegate
import com.`is`.android.views.roadmapv2.timeline.view.steps.carrental.TimelineCarRentalStepAdapterDelegate
import com.`is`.android.views.roadmapv2.timeline.view.steps.departure.TimelineDepartureAdapterDelegate
import com.`is`.android.views.roadmapv2.timeline.view.steps.extendedinfo.TimelineExtendedInfoStepAdapterDelegate
import com.`is`.android.views.roadmapv2.timeline.view.steps.freefloatingvehicle.TimelineFreeFloatingVehicleStepAdapter
import com.`is`.android.views.roadmapv2.timeline.view.steps.kickscooterstation.TimelineKickScooterStationAdapterDelegate
import com.`is`.android.views.roadmapv2.timeline.view.steps.parking.TimelineParkingStepAdapterDelegate
import com.`is`.android.views.roadmapv2.timeline.view.steps.publictransport.TimelinePublicTransportStepAdapterDelegate
import com.`is`.android.views.roadmapv2.timeline.view.steps.ridehailing.TimelineRideHailingStepAdapterDelegate
import com.`is`.android.views.roadmapv2.timeline.view.steps.ridesharing.TimelineRideSharingCheckInAndOutStepAdapterDelegate
import com.`is`.android.views.roadmapv2.timeline.view.steps.ridesharing.TimelineRideSharingStepAdapterDelegate
import com.`is`.android.views.roadmapv2.timeline.view.steps.securebikepark.TimelineSecureBikeParkAdapterDelegate
import com.`is`.android.views.roadmapv2.timeline.view.steps.stand.TimelineStandAdapterDelegate
import com.`is`.android.views.roadmapv2.timeline.view.steps.tod.TimelineTODStepAdapterDelegate
import com.`is`.android.views.roadmapv2.timeline.view.steps.via.TimelineViaStepAdapterDelegate
import com.`is`.android.views.roadmapv2.timeline.view.steps.vtc.TimelineVtcStepAdapterDelegate
import com.`is`.android.views.roadmapv2.timeline.view.steps.waiting.TimelineWaitingStepAdapterDelegate
import com.ncapdevi.fragnav.NavigationFragment

import kotlinx.coroutines.flow.MutableStateFlow

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Hosts the timeline list and also serves as the owner for location permission and MaaS QR scan
 * results, through the launchers it registers.
 */
class RoadMapV2TimelineFragment : NavigationFragment(), RegisterMaasQrCodeScan, RegisterLocationPermission {

    /**
     * Lives as long as the fragment instance, so it is kept across view re-creation; the
     * RecyclerView drops its reference when the view is destroyed.
     */
    private var timelineAdapter: RoadMapV2TimelineAdapter? = null
    /**
     * Assigned in onCreate from the view model. initAdapter reads it, so building the adapter any
     * earlier would throw UninitializedPropertyAccessException.
     */
    private lateinit var timelineListener: RoadmapV2TimelineListener
    /**
     * The same instance is passed to several delegates, so whatever they store in it is kept
     * across rebinds and shared between item types.
     */
    private var timelineStates: TimelineStates = TimelineStates()
    private var timelineAdapterItemFactory: TimelineAdapterItemFactory = TimelineAdapterItemFactory()

    /**
     * Koin's sharedViewModel scopes this to the activity, so its journey and commands are shared
     * with other screens of that activity.
     */
    private val viewModel: RoadMapViewModel by sharedViewModel()

    private var binding by autoClearedValue<RoadmapV2TimelineFragmentBinding>()

    /**
     * Scoped to this fragment, unlike the shared road map view model.
     */
    private val elevatorsViewModel: CrowdSourcingElevatorsViewModel by viewModel()

    val appNetwork: AppNetworkManager by inject()

    override val locationClient: FusedLocationClient by inject()

    override lateinit var locationPermissionResultLauncher: ActivityResultLauncher<Array<String>>
    override lateinit var settingsPermissionResultLauncher: ActivityResultLauncher<Intent>
    override lateinit var settingsLocationResultLauncher: ActivityResultLauncher<IntentSenderRequest>
    override val locationUsability: MutableStateFlow<Event<Boolean>> = MutableStateFlow(Event(false))

    override lateinit var maasScanResultLauncher: ActivityResultLauncher<QrCodeData>

    /**
     * Registering in the constructor means the launchers exist before the fragment reaches any
     * lifecycle state.
     */
    init {
        locationPermissionResultLauncher = registerLocationPermission(this)
        settingsPermissionResultLauncher = registerSettingsPermission(this)
        settingsLocationResultLauncher = registerSettingsLocation(this)
        navigationEventsEnabled = false
        maasScanResultLauncher = registerMaasQrCodeScan(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model itself receives every click and expand callback raised by the delegates.
        this.timelineListener = viewModel
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = RoadmapV2TimelineFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The adapter is kept when the view is re-created, so its delegates and TimelineStates are
        // reused rather than rebuilt.
        if (timelineAdapter == null) {
            initAdapter()
        }

        binding.roadMapFragmentRecyclerView.apply {
            // The RecyclerView is new on each view creation, so the layout manager and decorations
            // have to be attached again each time.
            layoutManager = LinearLayoutManager(activity)

            // Decorations apply in the order added, both their offsets and their drawing.
            // RoadmapV2TimelineDecoration gets the adapter so it can check which item sits at each
            // position.
            addItemDecoration(TimelinePaddingOffsetItemDecoration(activity))
            addItemDecoration(RoadmapV2TimelineDecoration(activity, timelineAdapter))
            addItemDecoration(FooterDividerItemDecoration(activity))
            addItemDecoration(TimelineOffsetItemDecoration(activity))

            adapter = timelineAdapter

            val recyclerView = this
            // The adapter outlives the view, so it is detached when the view lifecycle ends and
            // stops holding on to the old RecyclerView.
            viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) {
                    recyclerView.adapter = null
                }
            })
        }

        // Every emission rebuilds the whole item list. A null journey leaves the list as it is but
        // still scrolls back to the top.
        viewModel.currentJourney.observe(viewLifecycleOwner, Observer { it ->
            it?.let { journey ->
                setAdapterItems(journey, viewModel.tripParameter)

                // Elevators are fetched only when the factory decides the header is shown, and the
                // fetch uses the IDs of the journey's stop areas.
                if (TimelineAdapterItemFactory.mustShowElevatorsHeaderView(journey, viewModel.tripParameter)) {
                    elevatorsViewModel.refreshElevators(ElevatorsRepository.getStopAreasIdsWithElevatorsAsString(journey), true)

                    // Removing first keeps the same observer from being registered twice. It also
                    // avoids LiveData's exception when one observer is attached under a different
                    // view lifecycle owner after the view is re-created.
                    elevatorsViewModel.elevators.removeObserver(elevatorsObserver)
                    elevatorsViewModel.elevators.observe(viewLifecycleOwner, elevatorsObserver)
                }
            }

            // Runs after each journey emission, even when nothing was rebuilt.
            scrollToSeeAdapterPos(0)
        })

        // Each TimelineCommand is handled by executeCommands for as long as the view exists.
        viewModel.timelineCommands.observe(viewLifecycleOwner, Observer {
            it?.let { event ->
                executeCommands(event)
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.currentJourney.removeObservers(this)
        viewModel.timelineCommands.removeObservers(this)
    }

    /**
     * AdapterDelegatesManager hands each item to the first delegate that accepts it, so the order
     * they are added in decides who wins an overlap. Any item no delegate claims is drawn by the
     * fallback basic step delegate.
     */
    private fun initAdapter() {
        val delegateManager = AdapterDelegatesManager<List<TimelineAdapterItem>>()
                .addDelegate(TimelineDepartureAdapterDelegate())
                .addDelegate(TimelineElevatorAdapterDelegate(timelineListener))
                .addDelegate(TimelineExtendedInfoStepAdapterDelegate(timelineStates, timelineListener))
                .addDelegate(TimelinePrivateBikeArrivalStepAdapterDelegate(timelineListener))
                .addDelegate(TimelineArrivalAdapterDelegate())
                .addDelegate(TimelineAccessibilityAdapterDelegate { onAccessibilityPhoneNumberClicked() })
                .addDelegate(TimelineCo2AdapterDelegate(this.timelineStates, this.timelineListener, viewModel.sdkTagManager))
                .addDelegate(TimelinePriceAdapterDelegate(this.timelineStates, this.timelineListener,
                        { pricingInformation -> displayPricingInformation(pricingInformation) }, viewModel.sdkTagManager, this))

        // The feedback footer only exists when the build's resource flag enables it.
        if (resources.getBoolean(R.bool.has_roadmap_feedback)) {
            delegateManager.addDelegate(TimelineFeedbackAdapterDelegate(
                    { onFeedbackYesClicked() },
                    { onFeedbackNoClicked() }
            ))
        }

        delegateManager.addDelegate(TimelineBikeChartAdapterDelegate())
                .addDelegate(TimelinePartnerAdapterDelegate())
                .addDelegate(TimelineCreateAdAdapterDelegate(timelineListener))
                .addDelegate(TimelineAvoidDisruptionAdapterDelegate(timelineListener))
                .setFallbackDelegate(TimelineBasicStepAdapterDelegate(timelineStates, timelineListener))

        // With no attached activity, none of these step delegates are added, so their items fall
        // through to the fallback delegate.
        activity?.let {
            delegateManager.addDelegate(TimelineStandAdapterDelegate(it, timelineListener))
                    .addDelegate(TimelinePublicTransportStepAdapterDelegate(it, this, timelineStates, timelineListener, appNetwork, viewModel.sdkTagManager))
                    .addDelegate(TimelineCarRentalStepAdapterDelegate(this, timelineStates, timelineListener))
                    .addDelegate(TimelineRideHailingStepAdapterDelegate(this, timelineListener))
                    .addDelegate(TimelineVtcStepAdapterDelegate(this))
                    .addDelegate(TimelineFreeFloatingVehicleStepAdapter(this, timelineStates, timelineListener))

            // The Route feature picks between two delegate sets: parking, shared vehicle, via and
            // waiting steps, or ride-sharing check-in and an external ad header.
            if (context?.hasFeature(Feature.Route) == true) {
                delegateManager.addDelegate(TimelineParkingStepAdapterDelegate(this, timelineListener))
                        .addDelegate(TimelineBikeSharingStationAdapterDelegate(this, timelineListener))
                        .addDelegate(TimelineKickScooterStationAdapterDelegate(this, timelineListener, appNetwork))
                        .addDelegate(TimelineRideSharingStepAdapterDelegate(this, timelineListener))
                        .addDelegate(TimelineBikeParkAdapterDelegate(this))
                        .addDelegate(TimelineSecureBikeParkAdapterDelegate(this))
                        .addDelegate(TimelineTODStepAdapterDelegate(this, timelineListener))
                        .addDelegate(TimelineWaitingStepAdapterDelegate(this))
                        .addDelegate(TimelineViaStepAdapterDelegate(this))
            } else {
                delegateManager.addDelegate(TimelineRideSharingCheckInAndOutStepAdapterDelegate())
                        .addDelegate(TimelineExternalAdAdapterDelegate())
            }
        }

        // The adapter starts with no items; setAdapterItems fills it later.
        timelineAdapter = RoadMapV2TimelineAdapter(delegateManager, null)
    }

    private fun onAccessibilityPhoneNumberClicked() {
        var phoneNumber: String? = getString(R.string.roadmap_footer_accessibility_info_phone_raw)
        phoneNumber = phoneNumber?.ifEmpty { null }

        phoneNumber?.let {
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel://${it.replace(" ", "").trim()}"))
            startActivity(intent)
        }
    }

    /**
     * Opens the yes or no feedback URL from resources. An empty string means no action, and a
     * device with no app able to view the URI only gets a warning in the log.
     */
    private fun onFeedbackClicked(isPositive: Boolean) {
        var uri: String? = getString(if (isPositive) R.string.roadmap_footer_feedback_yes_url else R.string.roadmap_footer_feedback_no_url)
        uri = uri?.ifEmpty { null }

        uri?.let {
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(it))
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Timber.w(Exception("No application found to open this uri : $it"))
            }
        }
    }

    private fun onFeedbackYesClicked() {
        onFeedbackClicked(true)
    }

    private fun onFeedbackNoClicked() {
        onFeedbackClicked(false)
    }

    /**
     * Applies a single command sent by the view model to the list that is already shown.
     */
    private fun executeCommands(event: RoadMapViewModel.TimelineCommand) {
        when (event) {
            is RoadMapViewModel.TimelineCommand.ScrollToAdapterPos -> scrollToSeeAdapterPos(event.adapterPos)
            is RoadMapViewModel.TimelineCommand.UpdateStepWithRealTime -> {
                // Changes the step object in place. The flag becomes 1 only when the response says
                // realTime is true; it becomes 0 when the response is null or realTime is false. A
                // null response also clears the schedules.
                event.step.from.realtime = if (event.journeySchedulesResponse?.realTime == true) 1L else 0L
                event.step.from.schedules = event.journeySchedulesResponse?.schedules

                val items = timelineAdapter?.items
                // The step is looked up by equality in the current items, and only that row is
                // rebound. If the step is not in the list, nothing is refreshed.
                val pos = items?.indexOfFirst { it == event.step }
                if (pos != null && pos != -1) {
                    timelineAdapter?.notifyItemChanged(pos)
                }
            }
        }
    }

    /**
     * Replaces every item and redraws the whole list. The avoid-disruption header is requested
     * only when the network layout lists the AVOIDDISRUPTIONS itinerary option.
     */
    private fun setAdapterItems(journey: Journey, tripParameters: TripParameter?) {
        timelineAdapter?.setItems(timelineAdapterItemFactory
                .getAdapterItems(journey, tripParameters, context,
                        appNetwork.network.layouts.itineraryOptions.any { it == AppNetwork.Layouts.ItineraryOption.AVOIDDISRUPTIONS }))
        timelineAdapter?.notifyDataSetChanged()
    }

    /**
     * A field so that the exact same instance can be removed and added again when a new journey
     * arrives.
     */
    private val elevatorsObserver = EventObserver<Resource<List<StopAreaCrowdSourcingElevatorInfo>>> {
        renderElevators(it)
    }

    /**
     * Only a successful result changes the list. It replaces the first elevator header item with a
     * copy holding the new data, then rebinds that row. When there is no header, the index is null
     * and nothing happens.
     */
    private fun renderElevators(elevators: Resource<List<StopAreaCrowdSourcingElevatorInfo>>) {
        when (elevators.status) {
            Status.SUCCESS -> {
                val index = timelineAdapter?.items?.indexOfFirst { it is TimelineElevatorStatusAdapterItem }?.takeIf { it >= 0 }
                index?.let {
                    val currentItem = (timelineAdapter?.items?.get(index)) as TimelineElevatorStatusAdapterItem
                    val updatedItem = currentItem.copy(elevatorsInfo = if (elevators.status == Status.SUCCESS) elevators.data else null)
                    timelineAdapter?.items?.set(index, updatedItem)
                    timelineAdapter?.notifyItemChanged(index)
                }
            }
            // Errors and loading leave the header with whatever data it already had.
            Status.ERROR -> {

            }
            Status.LOADING -> {

            }
        }
    }

    /**
     * Public entry point that smooth-scrolls to position 0. It reads the binding, so it can only
     * be called while the view exists.
     */
    fun smoothScrollToTop() {
        (binding.roadMapFragmentRecyclerView.layoutManager as? LinearLayoutManager)
                ?.smoothScrollToPosition(binding.roadMapFragmentRecyclerView, null, 0)
    }

    /**
     * Smooth-scrolls so that adapterPos becomes visible. With rows 3 to 7 visible and a target of
     * 10, the target lies outside that range and is used as it is. With a target of 5, the
     * position is taken from the view holder's binding position. If that row has no view holder,
     * the method returns without scrolling.
     */
    private fun scrollToSeeAdapterPos(adapterPos: Int) {
        val roadMapRecycleView: RecyclerView = binding.roadMapFragmentRecyclerView
        val layoutManager = roadMapRecycleView.layoutManager as? LinearLayoutManager

        val scroller: LinearSmoothScroller = object : LinearSmoothScroller(roadMapRecycleView.context) {
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                // Gives milliseconds per pixel. At 480 dpi that is 200/480, about 0.42 ms per
                // pixel, so 1000 px takes about 417 ms; the library's default of 25 would be eight
                // times faster.
                return MILLISECONDS_PER_INCH / displayMetrics.densityDpi
            }
        }

        // Without a LinearLayoutManager both bounds are -1. Any target of 0 or more then counts as
        // off-screen, but no scroll starts because the layout manager is null.
        val firstVisibleAdapterPos = layoutManager?.findFirstVisibleItemPosition() ?: -1
        val lastVisibleAdapterPos = layoutManager?.findLastVisibleItemPosition() ?: -1

        if (adapterPos < firstVisibleAdapterPos || adapterPos > lastVisibleAdapterPos) {
            if (adapterPos >= 0) {
                scroller.targetPosition = adapterPos
            }
        } else {
            val viewHolder = roadMapRecycleView.findViewHolderForAdapterPosition(adapterPos) ?: return
            scroller.targetPosition = viewHolder.bindingAdapterPosition.takeIf { it >= 0 } ?: adapterPos
        }

        layoutManager?.startSmoothScroll(scroller)
    }

    /**
     * Shows the price details dialog only when there is both a title and a description. Otherwise
     * it neither tracks the event nor shows anything.
     */
    private fun displayPricingInformation(pricingInformation: PricingInformation) {
        if (pricingInformation.title == null || pricingInformation.description == null) return

        viewModel.sdkTagManager.track(Events.ROAD_MAP_COST_INFO.value, { mixpanel { } })

        // No dialog appears if the fragment has no activity. A link button is added only when the
        // link has both a label and a URL.
        activity?.alert(null) {
            title = pricingInformation.title
            message = pricingInformation.description

            negativeButton(R.string.close) {}

            val buttonTitle = pricingInformation.link?.label
            val buttonUrl = pricingInformation.link?.url

            if (buttonTitle != null && buttonUrl != null) {
                positiveButton(buttonTitle) {
                    try {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(buttonUrl)))
                    } catch (e: ActivityNotFoundException) {
                        Timber.w(Exception("No application found to open this uri : $buttonUrl"))
                    }
                }
            }
        }?.show()
    }

    companion object {

        /**
         * Time to scroll one inch; calculateSpeedPerPixel divides it by the screen density.
         */
        private const val MILLISECONDS_PER_INCH = 200f

        /**
         * Takes no arguments; every value the fragment needs comes from its view models and
         * injected services.
         */
        fun newInstance(): RoadMapV2TimelineFragment {
            return RoadMapV2TimelineFragment()
        }
    }
}
