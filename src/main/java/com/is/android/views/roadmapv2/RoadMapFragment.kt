/*
 * Shows one journey's road map as a fragment that hosts a map child and a timeline child, with a
 * custom toolbar view for departure, arrival and durations. onCreate picks the journey source from
 * the arguments and hands it to the shared RoadMapViewModel. onViewCreated then observes that view
 * model and BikeGuidingViewModel, and executeCommands turns their commands into dialogs, toasts,
 * activity launches and navigation. The guidingJourney field, filled from the view model, drives
 * the guidance button, GPX export and one-time auto-launch of guidance. Request codes 2500 and
 * 2600 tie the picker activities started here to onActivityResult.
 */
package com.`is`.android.views.roadmapv2

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.calberio.core.util.Feature
import com.calberio.core.util.hasFeature
import com.calberio.core.util.replaceToFeatureFragment
import com.calberio.core.util.date.CoreFormatTools
import com.calberio.sdk.result.EventObserver
import com.calberio.sdk.result.observeEvent
import com.calberio.sdk.tools.fragment.autoClearedValue
import com.`is`.android.Contents
import com.`is`.android.Parameters
import com.`is`.android.R
import com.`is`.android.databinding.RoadmapFragmentBinding
import com.`is`.android.databinding.RoadmapV2JourneyInfosViewBinding
import com.`is`.android.domain.JourneysReponse
import com.`is`.android.domain.favorites.journey.datasource.LegacyFavoriteJourneyManager
import com.`is`.android.domain.network.location.BikePark
import com.`is`.android.domain.ridesharing.ad.RideSharingAd
import com.`is`.android.domain.trip.TripParameter
import com.`is`.android.domain.trip.results.Journey
import com.`is`.android.sharedextensions.bundleOf
import com.`is`.android.tools.Tools
import com.`is`.android.tools.date.DateTools
import com.`is`.android.views.MainCalbeRio
import com.`is`.android.views.base.BaseActivity
import com.`is`.android.views.crowdsourcing.CrowdSourcingActivity
import com.`is`.android.views.elevator.crowdsourcing.CrowdSourcingElevatorFragment
import com.`is`.android.views.guiding.BikeGuidingViewModel
import com.`is`.android.views.guiding.GuidingFragment
import com.`is`.android.views.guiding.GuidingJourney
import com.`is`.android.views.guiding.gpx.GpxExporterDialogFragment
import com.`is`.android.views.guiding.gpx.GpxHelper
import com.`is`.android.views.guiding.model.NavigationStatus
import com.`is`.android.views.guiding.model.getGuidingPoints
import com.`is`.android.views.guiding.model.hasBikeGuiding
import com.`is`.android.views.guiding.model.hasGuiding
import com.`is`.android.views.guiding.model.hasKickscooterGuiding
import com.`is`.android.views.ridesharing.MultimodalAdViewModel
import com.`is`.android.views.roadmapv2.map.RoadMapV2MapFragment
import com.`is`.android.views.roadmapv2.timeline.RoadMapV2TimelineFragment
import com.`is`.android.views.roadmapv2.timeline.view.BikeParkDetailsActivity
import com.`is`.android.views.roadmapv2.timeline.view.steps.stand.StandDetailsActivity
import com.`is`.android.views.roadmapv2.timeline.view.steps.stand.TimelineStandInterface
import com.`is`.android.views.schedules.nextdepartures.NextDeparturesNavigationHelper
import com.ncapdevi.fragnav.NavigationFragment
import com.ncapdevi.fragnav.ToolbarOptions
import kotlin.text.RegexOption
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.launchIn
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class RoadMapFragment : NavigationFragment() {

    /**
     * Assigned in initMapStuff from onActivityCreated, so FocusOnStep commands, the multimodal
     * replace and onBackPressed rely on that having run.
     */
    private lateinit var mapFragment: RoadMapV2MapFragment
    /**
     * Assigned in initTimeline from onActivityCreated; FocusOnStep scrolls it, so that command
     * must not arrive before then.
     */
    private lateinit var timelineFragment: RoadMapV2TimelineFragment
    /**
     * Set in onCreateView and read by hasToolbar and updateJourneyInfosViews, so those reads rely
     * on onCreateView having run for the current view.
     */
    private var journeyInfoViewBinding by autoClearedValue<RoadmapV2JourneyInfosViewBinding>()
    /**
     * Kept so a later DismissCreateJourneyProgressDialog command can close the dialog that the
     * matching show command opened; dismissing while null does nothing.
     */
    private var createJourneyProgressDialog: ProgressDialog? = null
    /**
     * Same pattern as createJourneyProgressDialog, for the change-stand dialog pair of commands.
     */
    private var changeStandProgressDialog: ProgressDialog? = null
    private lateinit var binding: RoadmapFragmentBinding
    /**
     * Read from the arguments in onCreate and cleared by maybeLaunchGuidance after its first
     * launch, so guidance auto-starts at most once per fragment instance.
     */
    var argsGuidanceAutoLaunch = false

    /**
     * A non-empty name here wins over every other journey source in onCreate.
     */
    private val argsFavName by lazy { arguments?.getString(INTENT_JOURNEY_NAME) }
    /**
     * Only read in onCreate's last branch; Bundle.getInt yields 0 when the key is missing.
     */
    private val argsJourneyType: Int by lazy { arguments?.getInt("com.is.android.views.roadmapv2.RoadMapFragment.intent_journey_type") as Int }
    /**
     * Null only when there are no arguments at all, since getInt falls back to 0 for a missing
     * key; onCreate still defaults null to index 0.
     */
    private val argsJourneyIndex: Int? by lazy { arguments?.getInt("com.is.android.views.roadmapv2.RoadMapFragment.intent_journey_index") }
    private val argsJourneys: JourneysReponse? by lazy { arguments?.getParcelable(INTENT_JOURNEYS) }
    private val argsJourneysString: String? by lazy { arguments?.getString("com.is.android.views.roadmapv2.RoadMapFragment.intent_journeys_string") }
    private val argsJourneyItineraryType: String? by lazy { arguments?.getString("com.is.android.views.roadmapv2.RoadMapFragment.intent_journey_itinerary_type") }
    /**
     * Defaults to false when the key or the whole bundle is absent, as with the non-disruption
     * factories.
     */
    private val hasDisruption by lazy { arguments?.getBoolean(INTENT_JOURNEY_DISRUPTION) ?: false }
    /**
     * Shared with the activity scope, so the map and timeline children see the same instance;
     * onCreate resets it before loading a new journey.
     */
    private val viewModel: RoadMapViewModel by sharedViewModel()
    private val bikeGuidingViewModel: BikeGuidingViewModel by sharedViewModel()
    /**
     * Last journey pushed by guidingRoadMapJourney; null until the view model emits one, in which
     * case the guidance button click and GPX export do nothing.
     */
    private var guidingJourney: GuidingJourney? = null

    /**
     * Computed once on first use; if context is null at that moment the value stays false for the
     * life of the fragment.
     */
    private val hasRouteFeature by lazy { context?.hasFeature(Feature.Route) ?: false }

    /**
     * fragment init
     */
    val loadFeatures by lazy { loadFeaturesAction() }
    /**
     * Evaluating the lazy property runs loadFeaturesAction only on the first call, however often
     * this is called.
     */
    private fun injectFeatures() = loadFeatures

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before any view model work so features are loaded before the journey is
        // initialised.
        injectFeatures()
        setHasOptionsMenu(true)
        argsGuidanceAutoLaunch = arguments?.getBoolean(INTENT_AUTO_LAUNCH) ?: false
        // Both view models are shared, so they are reset first to drop state left by a previous
        // road map screen.
        viewModel.reset()
        bikeGuidingViewModel.reset()
        // Source precedence: a favorite name, then a raw journeys string with its itinerary type,
        // then the parcelable journeys with type and index.
        if (!argsFavName.isNullOrEmpty()) {
            viewModel.init(argsFavName!!)
        } else {
            // The is-check doubles as a null check on the lazy string.
            if (argsJourneysString is String) {
                viewModel.init(argsJourneysString!!, argsJourneyItineraryType, argsJourneyIndex ?: 0)
            } else {
                viewModel.init(argsJourneys, argsJourneyType, argsJourneyIndex ?: 0)
            }
        }
    }

    override fun hasToolbar(): ToolbarOptions? {
        // Uses journeyInfoViewBinding as the toolbar's custom view, so this must be called after
        // onCreateView has set the binding.
        return ToolbarOptions.Builder()
            .setNavigationClickListener(View.OnClickListener { onBackPressed() })
            .setOverflowIconTint(R.color.toolbarIconColor)
            .setCustomView(journeyInfoViewBinding.root)
            .build()
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated before the main binding so the toolbar view exists by the time hasToolbar asks
        // for it.
        journeyInfoViewBinding = RoadmapV2JourneyInfosViewBinding.inflate(layoutInflater, container, false)
        viewModel.launchWootric()
        // The layout is data-bound to the view model and this fragment's lifecycle, so bound
        // fields update while the fragment is active.
        binding = RoadmapFragmentBinding.inflate(inflater, container, false).apply {
            lifecycleOwner = this@RoadMapFragment
            viewModel = this@RoadMapFragment.viewModel
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(viewModel) {
            // Pushes the disruption flag from the arguments into the view model on each view
            // creation.
            updateAlertVisibility(hasDisruption)

            // Every emitted guiding journey replaces the stored one and re-evaluates the guidance
            // button, bike guidance loading and auto-launch.
            guidingRoadMapJourney.observe(viewLifecycleOwner, Observer { guiding ->
                updateGuidingState(guiding)
            })

            // Null journeys are ignored, leaving the toolbar texts as last set.
            currentJourney.observe(viewLifecycleOwner, Observer { journey ->
                if (journey != null) {
                    updateJourneyInfosViews(journey)
                }
            })

            // Both command streams go to executeCommands; Kotlin overload resolution picks the
            // MainFragmentCommand or NavigationCommand version by type.
            mainFragmentCommands.observe(
                viewLifecycleOwner,
                Observer { command ->
                    if (command != null) {
                        executeCommands(command)
                    }
                })

            mainFragmentNavigationCommands.observe(
                viewLifecycleOwner,
                Observer { command ->
                    if (command != null) {
                        executeCommands(command)
                    }
                }
            )

            // Pops this screen off the navigation stack when the view model asks for it.
            popFragment.observe(viewLifecycleOwner, EventObserver {
                findNavController().popBack()
            })

            // Pops back to the root first, then starts a route search there with the new origin,
            // destination and parking point.
            newRoute.observe(viewLifecycleOwner, EventObserver { newRoute ->
                findNavController().popBackToRootFragment()
                Feature.Route.startRouteWithParameters(
                    this@RoadMapFragment,
                    newRoute.from, newRoute.to, newRoute.parkingPoiId
                )
            })

            // The observer is a field so the same instance is reused for each view created.
            alertDisruptionClicked.observe(viewLifecycleOwner, alertDisruptionObserver)

            // Only acts when a context exists and the Route feature is present; the refresh flag
            // is set before the line is added.
            avoidLineLiveData.observe(viewLifecycleOwner, EventObserver { avoidLine ->
                context?.let {
                    if (hasRouteFeature) {
                        Feature.Route.setRouteRefreshFlag(true, this@RoadMapFragment)
                        Feature.Route.addAvoidLine(it, avoidLine)
                    }
                }
            })

            // Same flow as avoidLine, but adds a stop to avoid.
            avoidStopLiveData.observe(viewLifecycleOwner, EventObserver { avoidStop ->
                context?.let {
                    if (hasRouteFeature) {
                        Feature.Route.setRouteRefreshFlag(true, this@RoadMapFragment)
                        Feature.Route.addAvoidStop(it, avoidStop)
                    }
                }
            })

            // Only sets the avoid-disruption flag; no payload is passed on.
            avoidDisruptionLiveData.observe(viewLifecycleOwner, EventObserver {
                context?.let {
                    if (hasRouteFeature) {
                        Feature.Route.setAvoidDisruptionFlag(true, this@RoadMapFragment)
                    }
                }
            })

            emailSendFailed.observeEvent(viewLifecycleOwner) {
                onEmailSendFailed(it)
            }

        }

        // The destructuring takes the first component of the emitted value as the navigation
        // status.
        bikeGuidingViewModel.guidingStatus.observe(viewLifecycleOwner,
            Observer { (status) ->
                onBikeGuidingStatus(status)
            }
        )

        // Uses the field at click time, so a click before any guiding journey arrives is ignored;
        // updateGuidingState later swaps in a listener bound to its own journey.
        binding.goGuidingRoadmap.setOnClickListener {
            val localGuidingData = guidingJourney ?: return@setOnClickListener
            viewModel.onGuidingRoadmapClick(localGuidingData)
        }
        // Each change of the favorite state rebuilds the options menu so onPrepareOptionsMenu can
        // swap the star icon; collection stops with the view lifecycle scope.
        viewModel.isJourneyInFavorites
            .onEach {
                activity?.invalidateOptionsMenu()
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Children are created here, after the views exist, so their container ids are in the
        // layout.
        initMapStuff()
        initTimeline()
    }

    override fun onResume() {
        super.onResume()
        // Paired with stopRefreshSchedules in onPause, so schedules refresh only while the screen
        // is resumed.
        viewModel.startRefreshSchedules()
        (activity as? AppCompatActivity)?.supportActionBar?.addOnMenuVisibilityListener(
            menuVisibilityListener
        )
        // Retries auto-launch on resume in case guidance was not in progress when the journey
        // first arrived.
        guidingJourney?.let { maybeLaunchGuidance(it) }
    }

    /**
     * Registered in onResume and removed in onPause; tells the view model each time the overflow
     * menu opens.
     */
    private val menuVisibilityListener = ActionBar.OnMenuVisibilityListener { isVisible ->
        if (isVisible) {
            viewModel.onRoadMapOverflowMenuOpened()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Only inflates; visibility and icons are set afterwards in onPrepareOptionsMenu, which
        // runs again on each invalidateOptionsMenu.
        inflater.inflate(R.menu.roadmap_menu, menu)

    }

    /**
     * Each item is null-checked because the inflated menu may lack it; the view models are asked
     * afresh every time the menu is prepared.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)

        val crowdsourcingItem = menu.findItem(R.id.elevator_crowdsourcing_item)
        if (crowdsourcingItem != null) {
            crowdsourcingItem.isVisible = viewModel.shouldShowElevatorsCrowdSourcingMenuItem()
        }

        val itemFavorite = menu.findItem(R.id.favorite)
        if (itemFavorite != null) {
            // Reads the flow's current value, kept fresh by the collector in onViewCreated that
            // invalidates the menu.
            val isFavorite: Boolean = viewModel.isJourneyInFavorites.value
            itemFavorite.setIcon(if (!isFavorite) R.drawable.ic_add_fav_off else R.drawable.ic_add_fav_on)
        }

        val shareItem = menu.findItem(R.id.stop_crowdsourcing_item)
        if (shareItem != null) {
            shareItem.isVisible = viewModel.shouldShowStopsCrowdSourcingMenuItem()
        }

        // The help, debug highlight and GPX export items share one visibility rule.
        val item = menu.findItem(R.id.help)
        if (item != null) {
            item.isVisible = viewModel.displayGuidanceDevMenu()
        }
        val debugHighlightItem = menu.findItem(R.id.highlight_guiding_debug)
        if (debugHighlightItem != null) {
            debugHighlightItem.isVisible = viewModel.displayGuidanceDevMenu()
        }
        val exportGpxItem = menu.findItem(R.id.export_gpx)
        if (exportGpxItem != null) {
            exportGpxItem.isVisible = viewModel.displayGuidanceDevMenu()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when {
            // The same current value as in onPrepareOptionsMenu decides whether this click removes
            // or adds.
            item.itemId == R.id.favorite -> {
                val isFavorite: Boolean = viewModel.isJourneyInFavorites.value
                when {
                    isFavorite -> {
                        removeFromFavorites()
                    }
                    else -> {
                        addToFavorites()
                    }
                }
                true
            }
            item.itemId == R.id.stop_crowdsourcing_item -> {
                viewModel.onStopsCrowdSourcingItemClick()
                true
            }
            item.itemId == R.id.elevator_crowdsourcing_item -> {
                viewModel.showElevatorsDetail()
                true
            }
            item.itemId == R.id.help -> {
                context?.let { GpxHelper.Companion.displayDevHelpDialog(it) }
                true
            }
            item.itemId == R.id.highlight_guiding_debug -> {
                // Flips the checkbox first, then pushes the new checked state to the view model.
                item.isChecked = !item.isChecked
                viewModel.devOptionDebugHighlight.value = item.isChecked
                true
            }
            item.itemId == R.id.export_gpx -> {
                // With no guiding journey nothing is exported, but the click is still reported as
                // handled.
                guidingJourney?.let { guidingJourney ->
                    if (bikeGuidingViewModel.shouldShowGpxExportMenuItem()) {
                        // export the bike guiding GPX
                        bikeGuidingViewModel.exportJourneyGpx(guidingJourney.journey)
                    } else {
                        // fallback export simple path + stops
                        val points = viewModel.getAllPTGuidingStops()
                        // Fallback export: public transport stops from the view model plus the
                        // path points of the journey, both passed to the dialog.
                        val pathPoints =  getGuidingPoints(guidingJourney.journey)
                        GpxExporterDialogFragment.newInstance(guidingJourney.journey, points, pathPoints).show(parentFragmentManager, "GpxExporter")
                    }
                }
                true
            }
            else -> {
                // Any other item falls through to the default handling.
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both branches need the request code used in executeCommands, the matching result code
        // and non-null extras.
        if (requestCode == 2500 && 2501 == resultCode && data?.extras != null) {
            val extras = data.extras
            // A missing or wrongly typed extra yields null through the safe cast, so the result is
            // ignored.
            val timelineStand = extras?.get("intent_change_stand") as? TimelineStandInterface
            timelineStand?.let {
                // The second argument tells the view model whether the Route feature is present in
                // this app.
                viewModel.changeStand(it, context?.hasFeature(Feature.Route) == true)
            }
        } else if (requestCode == 2600 && 2601 == resultCode && data?.extras != null) {
            // Same safe-cast rule for the bike park picker result.
            val bikePark = data.extras?.get("intent_change_bike_park") as? BikePark
            bikePark?.let { viewModel.changeBikePark(it) }
        }
    }

    override fun onPause() {
        super.onPause()

        (activity as? AppCompatActivity)?.supportActionBar?.removeOnMenuVisibilityListener(
            menuVisibilityListener
        )

        // Stops the schedule refresh started in onResume.
        viewModel.stopRefreshSchedules()
    }

    private fun executeCommands(command: RoadMapViewModel.MainFragmentCommand) {
        when (command) {
            is RoadMapViewModel.MainFragmentCommand.FocusOnStep -> {
                // Scrolls the timeline to the top and expands the app bar, so the map is in view
                // when it centers on the step.
                timelineFragment.smoothScrollToTop()
                binding.appBarLayout.setExpanded(true)
                mapFragment.centerOnStep(command.step)
            }
            is RoadMapViewModel.MainFragmentCommand.ShowChangeStandProgressDialog -> {
                // Skipped when the fragment is detached; the dialog is stored so the dismiss
                // command can close it.
                activity?.let {
                    changeStandProgressDialog =
                        ProgressDialog.show(it, "", command.text, true)

                }
            }
            is RoadMapViewModel.MainFragmentCommand.DismissStandProgressDialog -> {
                changeStandProgressDialog?.dismiss()
            }
            is RoadMapViewModel.MainFragmentCommand.ShowMessage -> {
                // Tools.toast receives the possibly null activity as it stands.
                Tools.toast(activity, command.text)
            }
            is RoadMapViewModel.MainFragmentCommand.ShowCreateJourneyProgressDialog -> {
                activity?.let {
                    createJourneyProgressDialog =
                        ProgressDialog.show(it, "", command.text, true)
                }
            }

            is RoadMapViewModel.MainFragmentCommand.DismissCreateJourneyProgressDialog -> {
                createJourneyProgressDialog?.dismiss()
            }
            is RoadMapViewModel.MainFragmentCommand.ShowJourneyLoadingError -> {
                // Both OK and cancel leave the screen, so a journey that failed to load is never
                // shown empty.
                AlertDialog.Builder(context)
                    .setMessage(command.text)
                    .setPositiveButton(android.R.string.ok
                    ) { _, _ -> finishScreen() }
                    .setOnCancelListener { finishScreen() }
                    .create().show()
            }
            is RoadMapViewModel.MainFragmentCommand.ShowNextDeparturesFragment -> {
                (activity as? MainCalbeRio)?.let {
                    // Only runs when the host is a MainCalbeRio; otherwise the command is dropped.
                    NextDeparturesNavigationHelper.launchFragment(
                        it,
                        command.line,
                        command.departureStopAreaId,
                        command.departureStopAreaName,
                        command.departureStopAreaLat,
                        command.departureStopAreaLon,
                        command.toStopAreaId,
                        command.toStopAreaName
                    )
                }
            }
            is RoadMapViewModel.MainFragmentCommand.ShowNextDeparturesFragmentWithStopPoint -> {
                (activity as? MainCalbeRio)?.let {
                    // Variant keyed by stop point and direction instead of stop area ids and
                    // names.
                    NextDeparturesNavigationHelper.launchFragment(
                        it,
                        command.line,
                        command.stopPoint,
                        command.direction
                    )
                }
            }
        }
    }

    private fun executeCommands(command: RoadMapViewModel.NavigationCommand) {
        when {
            // Object commands are matched with equality; commands that carry data are matched by
            // type below.
            command == RoadMapViewModel.NavigationCommand.NavigateToCrowdSourcingWalkThrough -> {
                (activity as? BaseActivity)?.apply {
                    // Recolors the overflow icon of that toolbar before showing the walkthrough.
                    changeOverFlowIconColor(R.id.mainInstantToolbar)
                    showFeature("CROWD02")
                }

            }
            command == RoadMapViewModel.NavigationCommand.NavigateToBikeParkAlternativesPicker -> {
                activity?.let {
                    // The result comes back to onActivityResult under request code 2600.
                    val intent = Intent(it, BikeParkDetailsActivity::class.java)
                    intent.putExtra("intent_object", true)
                    startActivityForResult(intent, 2600)
                }
            }
            command == RoadMapViewModel.NavigationCommand.NavigateToStandAlternativesPicker -> {
                activity?.let {
                    // The result comes back to onActivityResult under request code 2500.
                    val intent = Intent(it, StandDetailsActivity::class.java)
                    intent.putExtra("intent_object", true)
                    startActivityForResult(intent, 2500)
                }
            }
            command == RoadMapViewModel.NavigationCommand.FinishAndRequestSearchRefresh -> {
                finishAndRequestSearchRefresh()
            }
            // Starts the waiting room, then pops this screen, both only when an activity is
            // attached.
            command is RoadMapViewModel.NavigationCommand.NavigateToWaitingRoomIntentAndFinish -> {
                activity?.let {
                    it.startActivity(command.waitingRoomIntent)
                    finishScreen()
                }
            }
            command is RoadMapViewModel.NavigationCommand.NavigateToCreateAdScreen -> {
                activity?.let { it.startActivity(command.createAdScreenIntent) }
            }
            command is RoadMapViewModel.NavigationCommand.NavigateToCrowdSourcingScreen -> {
                activity?.let {
                    CrowdSourcingActivity.launchActivity(
                        it,
                        command.lines,
                        command.stopPoints,
                        command.chapterBundle
                    )
                }
            }
            command is RoadMapViewModel.NavigationCommand.NavigateToGuidingRoadMapScreen -> {
                // A non-negative depth means a GuidingFragment is already on the stack; popping
                // depth + 1 fragments, two for a depth of 1, removes it before a fresh one is
                // pushed.
                val index = findNavController().findFragmentDepth(GuidingFragment::class.java)
                if (index > -1) {
                    findNavController().popFragments(index + 1)
                }
                findNavController().navigate(GuidingFragment())
            }
            command is RoadMapViewModel.NavigationCommand.NavigateToElevatorScreen -> {
                // Returns from the whole method when detached, so no navigation happens.
                activity ?: return
                findNavController().navigate(CrowdSourcingElevatorFragment.newInstance(command.stopAreaIds))
            }
            // The order matters here. The map is hidden synchronously, then the journeys are put
            // on the activity-scoped MultimodalAdViewModel, and only then is this screen replaced.
            // The detail fragment reads that same view model instance, so it must be filled first.
            // The host activity must be a MainCalbeRio, or the cast throws.
            command is RoadMapViewModel.NavigationCommand.ReplaceWithMultimodalDetailFragment -> {
                // hide the map fragment
                childFragmentManager.beginTransaction()
                    .hide(mapFragment)
                    .commitNow()

                // set the journeys on the shared multimodal ad viewmodel
                val viewModel = (activity as MainCalbeRio).getViewModel<MultimodalAdViewModel>()
                viewModel.journeys = command.journeys
                viewModel.journey = command.journey

                // replace the current fragment by the multimodal detail fragment
                findNavController().replaceToFeatureFragment(
                    "com.calberio.ridesharing.legacy.multimodal.MultimodalJourneyDetailFragment",
                    bundleOf(
                        "intent_ad_context" to RideSharingAd.Context.RESULTS_READ_ONLY_DETAILS
                    )
                )
            }
            else -> { }
        }
    }

    /**
     * After recreation the child fragment manager already holds the map, so it is reused instead
     * of adding a duplicate; either way mapFragment ends up assigned.
     */
    private fun initMapStuff() {
        //map init
        val fragment = childFragmentManager.findFragmentById(R.id.map_fragment_container) as? RoadMapV2MapFragment
        if (fragment == null) {
            mapFragment = RoadMapV2MapFragment.newInstance(false)
            childFragmentManager.beginTransaction()
                .add( R.id.map_fragment_container, mapFragment)
                .commit()
        } else {
            mapFragment = fragment
        }
    }

    private fun initTimeline() {
        // Same reuse-or-add rule as the map, for the timeline container.
        val fragment = childFragmentManager.findFragmentById(R.id.timeline_fragment_container) as? RoadMapV2TimelineFragment
        if (fragment == null) {
            timelineFragment = RoadMapV2TimelineFragment.newInstance()
            childFragmentManager.beginTransaction()
                .add( R.id.timeline_fragment_container, timelineFragment)
                .commit()
        } else {
            timelineFragment = fragment
        }
    }

    private fun updateJourneyInfosViews(journey: Journey) {
        // Nothing is updated when there is no context; departure and arrival keep old text when
        // their dates are null.
        context?.resources?.let { res ->
            journey.realStartDate?.let {
                journeyInfoViewBinding.departureText.text = DateTools.getHours(it)
            }
            journey.arrivalDate?.let {
                journeyInfoViewBinding.arrivalText.text = DateTools.getHours(it)
            }
            // The duration text also feeds the content description, followed by the localized word
            // for travel, for screen readers.
            journeyInfoViewBinding.durationText.text = CoreFormatTools.formatDurationToDisplay(journey.totaltime!!, res)
            journeyInfoViewBinding.durationText.contentDescription = "${CoreFormatTools.formatDurationToDisplay(journey.totaltime!!, res)} ${resources.getString(R.string.travel)}"

            // Walking time and its icon are shown only for a positive walking total; 0 hides both.
            if (journey.totaltimewalker > 0) {
                journeyInfoViewBinding.walkingDurationText.text = CoreFormatTools.formatDurationToDisplay(journey.totaltimewalker!!, res)
                journeyInfoViewBinding.walkingDurationText.contentDescription = "${CoreFormatTools.formatDurationToDisplay(journey.totaltimewalker, res)} ${resources.getString(R.string.walking)}"
                journeyInfoViewBinding.walkingDurationText.visibility = View.VISIBLE
                journeyInfoViewBinding.walkIcon.visibility = View.VISIBLE
            } else {
                journeyInfoViewBinding.walkingDurationText.visibility = View.GONE
                journeyInfoViewBinding.walkIcon.visibility = View.GONE
            }
        }
    }

    private fun onBikeGuidingStatus(status: NavigationStatus) {
        // Every listed active state shows the guidance button.
        when (status) {
            NavigationStatus.READY,
            NavigationStatus.PAUSED,
            NavigationStatus.STOPPED,
            NavigationStatus.STARTED,
            NavigationStatus.OFF_TRACK,
            NavigationStatus.IN_PROGRESS ->
                toggleGuidingButton(true)
            // Once bike guidance has finished or is unavailable, the button stays only if the
            // journey still has some other guiding.
            NavigationStatus.FINISHED,
            NavigationStatus.UNAVAILABLE ->
                activity?.let { context ->
                    toggleGuidingButton(guidingJourney?.journey?.hasGuiding(context) == true)
                }
            else -> {
                /* do nothing */
            }
        }
        // Rebuilds the menu so onPrepareOptionsMenu reflects the new status.
        activity?.invalidateOptionsMenu()
    }

    private fun updateGuidingState(guidingJourney: GuidingJourney) {
        // Stored first so the menu, GPX export and onResume see this journey.
        this.guidingJourney = guidingJourney
        activity?.let { context ->
            if (guidingJourney.journey.hasGuiding(context) && Parameters.isDemoMode(context)) {
                viewModel.initDebugGuidingArgs(guidingJourney)
            }
            // Bike guiding state is cleared for journeys without bike or kick scooter guiding, and
            // loaded for the rest.
            if (!guidingJourney.journey.hasBikeGuiding(context) && !guidingJourney.journey.hasKickscooterGuiding(context)) {
                bikeGuidingViewModel.reset()
            } else {
                bikeGuidingViewModel.loadBikeGuidanceItinerary(guidingJourney)
            }
            toggleGuidingButton(guidingJourney.journey.hasGuiding(context))
            // Replaces the listener set in onViewCreated with one bound to this journey.
            binding.goGuidingRoadmap.setOnClickListener {
                viewModel.onGuidingRoadmapClick(guidingJourney)
            }
        }
        // Runs even when detached, since it needs only the view models.
        maybeLaunchGuidance(guidingJourney)
    }

    private fun maybeLaunchGuidance(guidingJourney: GuidingJourney) {
        // Launches only while the auto-launch flag is set and either bike guidance or the road
        // map's own guidance is already in progress.
        if (argsGuidanceAutoLaunch && (bikeGuidingViewModel.isGuidanceInProgress(guidingJourney.journey) || viewModel.isGuidanceInProgress())) {
            viewModel.onGuidingRoadmapClick(guidingJourney)
            argsGuidanceAutoLaunch = false
        }
    }

    private fun toggleGuidingButton(show: Boolean) {
        binding.goGuidingRoadmap.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Shows the disruption alert each time the view model's alertDisruptionClicked event is
     * delivered.
     */
    private val alertDisruptionObserver = EventObserver<Unit> { alertDisruptionHandler() }

    private fun alertDisruptionHandler() = DisruptionAlertObserver(this).invoke(Unit)

    /**
     * The parameter is unused; the generic error alert is always shown with Unit.
     */
    private fun onEmailSendFailed(unit: Unit?) = GenericErrorAlert(this).invoke(Unit)

    private fun finishAndRequestSearchRefresh() {
        finishScreen()
    }

    private fun finishScreen() {
        findNavController().popBack()
    }

    private fun addToFavorites() {
        // The favorite's name comes from the destination's address; with no address an error toast
        // is shown instead.
        val poi = viewModel.tripParameter?.to
        val poiData = poi?.data
        var poiDataAddress = poiData?.addressString
        if (poiDataAddress != null) {
            // Loops until the name is free: "Home" becomes "Home (1)", and if that exists the
            // trailing "(1)" is matched and raised to "Home (2)".
            while (LegacyFavoriteJourneyManager.getInstance()
                    .getFavoriteJourneyWithName(poiDataAddress) != null
            ) {
                // Matches a parenthesised run of digits 1 to 9 at the end of the name.
                val regex = "(\\([1-9]+\\))$".toRegex(RegexOption.MULTILINE)
                val matchResult = regex.find(poiDataAddress!!)
                val suffix = matchResult?.value
                if (suffix != null) {
                    poiDataAddress = poiDataAddress!!.replace(
                        suffix,
                        "(" + (Integer.parseInt(
                            suffix.drop(1).dropLast(1)
                        ) + 1) + ")"
                    )
                } else {
                    poiDataAddress += " (1)"
                }
            }
            viewModel.addJourneyToFavorite(poiDataAddress!!)
            // Rebuilds the menu so the favorite icon switches to the on state.
            activity?.invalidateOptionsMenu()
            val toast = Toast.makeText(
                requireContext(),
                getString(R.string.roadmap_alert_register_journey),
                Toast.LENGTH_SHORT
            )
            toast.show()
        } else {
            context?.let {
                val toast = Toast.makeText(
                    it,
                    "Error, favorite must have a name",
                    Toast.LENGTH_SHORT
                )
                toast.show()
            }
        }
    }

    private fun removeFromFavorites() {
        // The menu is rebuilt so the icon switches back, and a confirmation toast follows.
        viewModel.removeJourneyFromFavorite()
        activity?.invalidateOptionsMenu()
        val toast = Toast.makeText(requireContext(), getString(R.string.favorite_deleted), Toast.LENGTH_SHORT)
        toast.show()
    }

    fun updateTripParameter() {
        // Replaces the global trip parameters with this screen's, which may be null.
        val parameter: TripParameter? = viewModel.tripParameter
        Contents.get().clearTripParameters()
        Contents.get().setTripParameters(parameter)
    }

    override fun onBackPressed(): Boolean {
        // Hides the map synchronously with a fade-out before popping, so the map is gone when the
        // stack pops.
        childFragmentManager.beginTransaction()
                .setCustomAnimations(0, R.anim.fadeout)
                .hide(mapFragment)
                .commitNow()

        // pop back
        findNavController().popBack()
        // Returns false after having popped the stack itself.
        return false
    }

    companion object {
        const val INTENT_JOURNEY_NAME = "intent_journey_name"
        const val INTENT_JOURNEYS = "intent_journeys"
        const val INTENT_AUTO_LAUNCH = "intent_auto_launch"
        const val INTENT_JOURNEY_DISRUPTION = "intent_journey_disruption"

        @JvmOverloads
        fun newInstance(journeys: JourneysReponse? = null, journeyType: Int, journeyIndex: Int = 0, autoLaunch: Boolean = false): RoadMapFragment {
            return RoadMapFragment().apply {
                // The type and index use full package-qualified keys, matching the lazy readers at
                // the top of the class.
                arguments = bundleOf(
                    INTENT_JOURNEYS to journeys,
                    "com.is.android.views.roadmapv2.RoadMapFragment.intent_journey_type" to journeyType,
                    "com.is.android.views.roadmapv2.RoadMapFragment.intent_journey_index" to journeyIndex,
                    INTENT_AUTO_LAUNCH to autoLaunch
                )
            }
        }

        /**
         * Favorite-only factory: onCreate initialises the view model from this name alone.
         */
        fun newInstance(favoriteJourneyName: String): RoadMapFragment {
            val bundle = Bundle()
            bundle.putString(INTENT_JOURNEY_NAME, favoriteJourneyName)
            val fragment = RoadMapFragment()
            fragment.arguments = bundle
            return fragment
        }
        /**
         * Also passes the disruption flag, which onViewCreated hands to updateAlertVisibility.
         */
        fun newInstance(hasDisruption: Boolean, favoriteJourneyName: String): RoadMapFragment {
            val bundle = Bundle()
            bundle.putBoolean(INTENT_JOURNEY_DISRUPTION, hasDisruption)
            bundle.putString(INTENT_JOURNEY_NAME, favoriteJourneyName)
            val fragment = RoadMapFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
