/*
 * Hosts the home bottom sheet's card list and turns each card interaction into tracking, a
 * navigation, an options menu or a started activity. The activity-scoped view model feeds the list
 * through bottomSheetList; each emission goes into the differ adapter and may scroll the list back
 * to the top. The adapter is built in onCreate and then attached in onViewCreated, so that order
 * must hold. Card clicks reach the HomeItemInteraction overrides, and many of them first send a
 * tag through the view model's sdkTagManager. Menu items call back into the view model, and
 * onResume and onPause bracket the polling of favorite next departures.
 */
package com.calberio.homearoundme.ui.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.SimpleItemAnimator
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.calberio.core.feature.home.HomeItem
import com.calberio.core.ui.bottomsheetmenu.BottomSheetMenu
import com.calberio.core.ui.bottomsheetmenu.BottomSheetMenuItem
import com.calberio.core.util.Feature
import com.calberio.core.util.getFragmentWithName
import com.calberio.core.util.hasFeature
import com.calberio.core.util.navigateToFeatureFragment
import com.calberio.feature.interop.favorites.EditFavoritesDestinationContract
import com.calberio.homearoundme.R
import com.calberio.homearoundme.databinding.HomeBottomSheetFragmentBinding
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.place.Poi
import com.calberio.model.core.data.plans.PlanInfo
import com.calberio.sdk.result.observeEvent
import com.`is`.android.data.ridesharing.RidesharingAd
import com.`is`.android.domain.goTo
import com.`is`.android.domain.launchSearch
import com.`is`.android.domain.disruptions.LinesDisruption
import com.`is`.android.domain.ridesharing.ad.RideSharingAd
import com.`is`.android.domain.schedules.nextdepartures.NextDepartures
import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace
import com.`is`.android.favorites.repository.local.domain.IFavoriteSchedule
import com.`is`.android.sharedextensions.alert
import com.`is`.android.sharedextensions.bundleOf
import com.`is`.android.sharedextensions.dp2px
import com.`is`.android.sharedextensions.getSharedPrefs
import com.`is`.android.sharedextensions.getSharedStringSet
import com.`is`.android.tools.Tools
import com.`is`.android.views.MainCalbeRio
import com.`is`.android.views.disruptions.DisruptionDetailFragment
import com.`is`.android.views.favorites.favoritedestinations.FavoriteDestinationCreateActivity
import com.`is`.android.views.guiding.GuidingFragment
import com.`is`.android.views.home.bottomsheet.HomeBottomSheetViewModel
import com.`is`.android.views.home.bottomsheet.adapter.DisruptionHomeItem
import com.`is`.android.views.home.bottomsheet.adapter.Favorite
import com.`is`.android.views.home.bottomsheet.adapter.FavoriteLine
import com.`is`.android.views.home.bottomsheet.adapter.FavoriteSchedule
import com.`is`.android.views.home.bottomsheet.adapter.GuidingRoadMapJourney
import com.`is`.android.views.home.bottomsheet.adapter.homeAdapter
import com.`is`.android.views.home.bottomsheet.adapter.HomeItemInteraction
import com.`is`.android.views.home.bottomsheet.adapter.HomeProximity
import com.`is`.android.views.home.bottomsheet.adapter.Info
import com.`is`.android.views.home.bottomsheet.adapter.Journey
import com.`is`.android.views.home.bottomsheet.adapter.ProposedTrip
import com.`is`.android.views.home.bottomsheet.adapter.Recent
import com.`is`.android.views.home.bottomsheet.adapter.UnsetFavorite
import com.`is`.android.views.home.bottomsheet.adapter.UserJourneyRidesharing
import com.`is`.android.views.home.bottomsheet.adapter.UserJourneyTod
import com.`is`.android.views.roadmapv2.RoadMapFragment
import com.`is`.android.views.schedules.journeytimetable.JourneyTimeTableNavigationHelper
import com.`is`.android.views.schedules.nextdepartures.NextDeparturesNavigationHelper
import com.`is`.android.views.schedules.stops.LineDetailTabFragment
import com.`is`.android.views.userjourneys.waitingroom.WaitingRoomActivity
import com.ncapdevi.fragnav.NavigationFragment
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * Passed as `this` into homeAdapter, so every card click on the list ends in one of the overrides
 * below.
 */
class HomeBottomSheetFragment : NavigationFragment(), HomeItemInteraction {

    /**
     * sharedViewModel resolves the instance from the host activity's scope, so other fragments of
     * the same activity see the same list and polling state.
     */
    internal val viewModel: HomeBottomSheetViewModel by sharedViewModel()

    private lateinit var binding: HomeBottomSheetFragmentBinding
    /**
     * Assigned only in onCreate; setItems hands the new list to an AsyncListDiffer, which diffs it
     * against the current one before rows change.
     */
    private lateinit var adapter: AsyncListDifferDelegationAdapter<HomeItem>
    /**
     * Evaluated on the first Go now click and reused for every later click.
     */
    private val hasSearchFeature by lazy { context?.hasFeature(Feature.Search) == true }

    /**
     * Instance field, so only the first onResume of this fragment instance skips refreshCards;
     * every later resume refreshes the cards.
     */
    private var firstOpen = true

    // Tracking and actions of the cards, one per kind of click.
    private val journeyItemClickTag = JourneyItemTrackBuilderLambda
    private val journeyItemMenuClickTag = JourneyMenuTrackBuilderLambda
    private val goNowItemClickTag = GoNowTrackBuilderLambda
    private val recentItemClickTag = RecentItemClick
    private val recentItemMenuClickTag = RecentItemMenuClick
    private val favoriteHomeTag = FavoriteItemClickHomeTrack
    private val favoriteWorkTag = FavoriteItemClickWorkTrack
    private val favoriteItemMenuClickTag = FavoriteItemMenuClickTrack
    private val favoriteScheduleMenuItemClickTag = FavoriteScheduleMenuItemClickTrack
    private val disruptionItemClickTag = DisruptionItemClickTrack
    private val guidingRoadMapItemClickTag = GuidingRoadMapTrackBuilderLambda
    private val infoItemClickTag = InfoItemTrackBuilderLambda
    private val infoItemMenuClickTag = InfoItemMenuTrackBuilderLambda

    /**
     * A new alert handler is built per click, bound to this fragment and the clicked journey.
     */
    private fun journeyItemAlertHandler(modelView: Journey) = JourneyItemAlertLambda(this, modelView)

    /**
     * The provider is invoked at once, so the journey is captured when the menu item is built, not
     * when it is tapped.
     */
    private fun journeyDeleteAction(modelView: () -> Journey) = JourneyMenuRemoveLambda(this, modelView())

    /**
     * Both trackers are built per call, so the tag carries the clicked schedule or plan source.
     */
    private fun favoriteScheduleClickTracker(favoriteSchedule: IFavoriteSchedule<*>) = FavoriteScheduleItemClickTrack(favoriteSchedule)

    private fun networkMapsShortcutTracker(type: PlanInfo.Source) = NetworkMapsShortcutClick(type)

    /**
     * Registered while the fragment is being constructed, as the activity result API requires
     * registration before the fragment starts. Whatever the result, the callback only rebinds
     * every current row; it sets no new list.
     */
    private val updateFavoriteContract = registerForActivityResult(
        getKoin().scopeRegistry.rootScope.get<EditFavoritesDestinationContract>()
    ) {
        // only full refresh
        adapter.notifyDataSetChanged()
    }

    init {
        // Set in init, so the flag already holds before any lifecycle callback runs.
        navigationEventsEnabled = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no context, the adapter stays unassigned.
        val context = context ?: return
        // The adapter gets the network's brands and any custom delegates that the view model
        // builds for this fragment.
        adapter = context.homeAdapter(
            this,
            this,
            viewModel.networkManager.network.brands,
            viewModel.getCustomDelegates(this),
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is not attached to the container here; the fragment manager adds the
        // returned root.
        binding = HomeBottomSheetFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.bottomSheetRecyclerView.also { recyclerView ->
            (parentFragment as? HomeInterface)?.setHomeRecyclerView(recyclerView)
            recyclerView.adapter = adapter
            (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }

        binding.bottomSheetRecyclerViewBackgroundLogo.also {
            (it.layoutParams as ViewGroup.MarginLayoutParams).setMargins(
                /* left = */ 0,
                /* top = */
                    dp2px(it.context.resources.getDimension(R.dimen.bottom_sheet_logo_margin_top)),
                /* right = */
                    dp2px(it.context.resources.getDimension(R.dimen.bottom_sheet_logo_margin_right)),
                /* bottom = */ 0,
            )
        }

        binding.goNow.setOnClickListener {
            onGoNowItemClick()
        }

        // The event is a pair: first names the notification, second is a count. For example (x, 2)
        // sets the badge for x, and (x, 0) or a negative count removes it.
        viewModel.bottomBarNotification.observeEvent(viewLifecycleOwner) {
            val navController = findNavController()
            if (it.second > 0) navController.setBottomBarNotification(it.first)
            else navController.removeBottomBarNotification(it.first)
        }

        // Each emitted list replaces the adapter's items, then onItemsUpdated decides whether to
        // scroll.
        viewModel.bottomSheetList.observe(viewLifecycleOwner) {
            adapter.setItems(it)
            onItemsUpdated()
        }
    }

    override fun onResume() {
        super.onResume()
        // The first resume skips refreshCards; each later resume, such as returning from a screen
        // opened from a card, reloads the cards.
        if (firstOpen) {
            firstOpen = false
        } else {
            viewModel.refreshCards()
        }
        // Started on every resume and stopped in onPause, so polling runs only while the fragment
        // is resumed.
        viewModel.startFavoriteNextDeparturesPolling()
    }

    override fun onPause() {
        super.onPause()
        viewModel.stopFavoriteNextDeparturesPolling()
    }

    /** New items have been set on the [adapter]. */
    private fun onItemsUpdated() {
        // Scroll back to the first item unless the bottom sheet is in state 3
        (parentFragment as? HomeFragment)?.let {
            // When homeBehavior is null the state is null, which differs from 3, so the list
            // scrolls to the top in that case too.
            if (it.homeBehavior?.state != 3) {
                binding.bottomSheetRecyclerView.smoothScrollToPosition(0)
            }
        }
    }

    override fun onJourneyItemClick(modelView: Journey, hasAlerting: Boolean) {
        viewModel.sdkTagManager.track(journeyItemClickTag)
        // With alerting, an alert built from the journey is shown and no navigation happens here;
        // without it, RoadMapFragment opens for the journey's name.
        if (hasAlerting) {
            activity?.alert(null, journeyItemAlertHandler(modelView))?.show()
        } else {
            findNavController().navigate(RoadMapFragment.newInstance(modelView.name))
        }
    }

    override fun onJourneyItemMenuClick(modelView: Journey) {
        viewModel.sdkTagManager.track(journeyItemMenuClickTag)

        val deleteItem = BottomSheetMenuItem(
            icon = R.drawable.ic_delete_black_24dp,
            label = R.string.delete,
            interaction = journeyDeleteAction { modelView }
        )

        // The journey menu holds this single delete entry.
        val items = mutableListOf(deleteItem)

        BottomSheetMenu.show(requireActivity(), items)
    }

    /**
     * Navigate to Pois search on "Go now" button press
     */
    private fun onGoNowItemClick() {
        // Without the search feature a toast is shown instead; the tag is tracked in both cases
        // because tracking follows the branch.
        if (hasSearchFeature) {
            launchSearch()
        } else {
            context?.let { context ->
                Toast.makeText(context, "App does not have search feature", Toast.LENGTH_SHORT).show()
            }
        }
        viewModel.sdkTagManager.track(goNowItemClickTag)
    }

    override fun onRecentItemClick(modelView: Recent) {
        viewModel.sdkTagManager.track(recentItemClickTag)
        // The recent's place is converted with toNewPoi and opened through goTo, the same path
        // favorites use.
        onPoiClicked(modelView.poi.toNewPoi())
    }

    override fun onFavoriteItemClick(modelView: Favorite) {
        // Stays null for every icon other than HOME and WORK, and also when no context is
        // attached.
        val poiTitleOverride: String?
        when (modelView.favoriteIcon) {
            FavoritePlace.Icon.HOME -> {
                poiTitleOverride = context?.getString(R.string.home)
                viewModel.sdkTagManager.track(favoriteHomeTag)
            }

            // Only HOME and WORK favorites send a tag; other icons are opened untracked.
            FavoritePlace.Icon.WORK -> {
                poiTitleOverride = context?.getString(R.string.work)
                viewModel.sdkTagManager.track(favoriteWorkTag)
            }

            else -> poiTitleOverride = null
        }
        if (poiTitleOverride != null) {
            // Overwrites the name in place on the card's own data object, rebuilt from the address
            // each time, so repeated clicks give "<home label> - <address>" and never stack
            // labels.
            modelView.poi.data.name = poiTitleOverride + " - " + modelView.poi.data.address
        }
        onPoiClicked(modelView.poi.toNewPoi())
    }

    private fun onPoiClicked(poi: Poi) {
        goTo(null, poi)
    }


    /**
     * The unset slot's favoriteIcon goes to the create screen; nothing here handles its result.
     */
    override fun onFavoriteItemAddClick(modelView: UnsetFavorite) {
        FavoriteDestinationCreateActivity.launchActivityAtPositionForResult(
            activity,
            modelView.favoriteIcon
        )
    }

    override fun onFavoriteItemMenuClick(modelView: Favorite) {
        viewModel.sdkTagManager.track(favoriteItemMenuClickTag)

        // Edit launches the registered contract with the favorite's id; when it returns, the
        // callback at registration rebinds all rows.
        val editItem = BottomSheetMenuItem(
            icon = R.drawable.ic_edit_24dp,
            label = R.string.edit,
            interaction = { updateFavoriteContract.launch(modelView.id) }
        )

        val deleteItem = BottomSheetMenuItem(
            icon = R.drawable.ic_delete_black_24dp,
            label = R.string.delete,
            interaction = { viewModel.removeFavoriteDestination(modelView) }
        )

        BottomSheetMenu.show(requireActivity(), mutableListOf(editItem, deleteItem))
    }

    override fun onRecentItemMenuClick(modelView: Recent) {
        viewModel.sdkTagManager.track(recentItemMenuClickTag)

        val items = mutableListOf<BottomSheetMenuItem>()

        // The add entry appears only when the view model allows it and always comes before delete,
        // so this menu holds one or two items.
        if (viewModel.canRecentItemBeAddedToFavorite(modelView)) {
            val addToFavorite = BottomSheetMenuItem(
                icon = R.drawable.ic_fav_star,
                label = R.string.add_to_favorite,
                interaction = { viewModel.addToFavoriteDestination(modelView) }
            )
            items.add(addToFavorite)
        }

        val deleteItem = BottomSheetMenuItem(
            icon = R.drawable.ic_delete_black_24dp,
            label = R.string.delete,
            interaction = { viewModel.removeRecent(modelView) }
        )
        items.add(deleteItem)

        BottomSheetMenu.show(requireActivity(), items)
    }

    /**
     * Ignored unless the host activity is MainCalbeRio; the line and its current time filter are
     * forwarded.
     */
    override fun onFavoriteLineItemClick(modelView: FavoriteLine) {
        (activity as? MainCalbeRio)?.let { mainCalbeRio ->
            LineDetailTabFragment.showFragment(
                mainCalbeRio,
                modelView.line,
                null,
                2,
                modelView.timeFilterCurrent
            )
        }
    }

    override fun onFavoriteScheduleItemClick(modelView: FavoriteSchedule, hasRealtimeDepartures: Boolean) {
        val favoriteSchedule = modelView.favoriteSchedule

        viewModel.sdkTagManager.track(favoriteScheduleClickTracker(favoriteSchedule))

        // requireActivity is cast without a check here, so a host other than MainCalbeRio throws,
        // unlike the handlers that use `as?`.
        viewModel.onFavoriteScheduleClick(
            favoriteSchedule,
            hasRealtimeDepartures,
            requireActivity() as MainCalbeRio
        )
    }

    override fun onFavoriteScheduleMenuItemClick(modelView: FavoriteSchedule) {
        viewModel.sdkTagManager.track(favoriteScheduleMenuItemClickTag)

        val deleteItem = BottomSheetMenuItem(
            icon = R.drawable.ic_delete_black_24dp,
            label = R.string.delete,
            interaction = { viewModel.removeFavoriteSchedule(modelView) }
        )

        BottomSheetMenu.show(requireActivity(), mutableListOf(deleteItem))
    }

    override fun onProximityItemClick(modelView: HomeProximity) {
        // Without a `MainCalbeRio` host, the click is ignored.
        val mainCalbeRio = activity as? MainCalbeRio ?: return
        val stopArea = modelView.proximity.stopArea

        var originLatLng: LatLng? = null
        var stopAreaLatLng: LatLng? = null

        // Both coordinates are set only when a last location exists; otherwise both are passed as
        // null and only the stop's own lat and lon remain.
        viewModel.locationService.lastLocation?.let {
            originLatLng = LatLng(it.latitude, it.longitude)
            stopAreaLatLng = stopArea.latLng
        }

        NextDeparturesNavigationHelper.launchFragment(
            mainCalbeRio,
            null,
            stopArea.id,
            stopArea.name,
            stopArea.lat,
            stopArea.lon,
            null,
            null,
            originLatLng,
            stopAreaLatLng
        )
    }

    override fun onDisruptionItemClick(modelView: DisruptionHomeItem) {
        // The tag is sent before the host check, so it is tracked even when no detail screen
        // opens.
        viewModel.sdkTagManager.track(disruptionItemClickTag)

        (activity as? MainCalbeRio)?.let { mainCalbeRio ->
            DisruptionDetailFragment.showFragment(
                mainCalbeRio,
                "",
                LinesDisruption(modelView.disruption)
            )
        }
    }

    /**
     * The whole NextDepartures item goes to the timetable helper, only under a MainCalbeRio host.
     */
    override fun onNextDepartureItemClick(modelView: NextDepartures) {
        (activity as? MainCalbeRio)?.let { mainCalbeRio ->
            JourneyTimeTableNavigationHelper.launchFragment(
                mainCalbeRio,
                modelView,
            )
        }
    }

    override fun onGuidingRoadMapItemClick(modelView: GuidingRoadMapJourney) {
        viewModel.sdkTagManager.track(guidingRoadMapItemClickTag)
        // The clicked journey is unused; a fresh GuidingFragment is always pushed.
        findNavController().navigate(GuidingFragment())
    }



    override fun onUserJourneyTodClick(modelView: UserJourneyTod) {
        // The trip screen is looked up by class name at runtime; any exception from that lookup or
        // from navigating shows the toast instead.
        try {
            findNavController().navigate(
                getFragmentWithName("com.calberio.tod.ui.trips.details.TripDetailsFragment").newInstance(),
                bundleOf("com.calberio.tod.ui.trips.details.TripDetailsFragment.INTENT-USER-JOURNEY-ID" to modelView.id),
            )
        } catch (e: Exception) {
            context?.let { context ->
                Toast.makeText(context, "TOD module not present", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onUserJourneyLiveTodClick(modelView: UserJourneyTod) {
        try {
            // The live screen receives its id under the same details-screen key that
            // onUserJourneyTodClick uses.
            findNavController().navigate(
                getFragmentWithName("com.calberio.tod.ui.trips.live.TripLiveFragment").newInstance(),
                bundleOf("com.calberio.tod.ui.trips.details.TripDetailsFragment.INTENT-USER-JOURNEY-ID" to modelView.id),
            )
        } catch (e: Exception) {
            context?.let { context ->
                Toast.makeText(context, "TOD module not present", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onCreateTripClick(modelView: ProposedTrip) {
        // A fresh instance of the named fragment is pushed with no arguments.
        findNavController().navigate(
            getFragmentWithName("com.calberio.ridesharing.ui.ads.CreateAdMenuFragment").newInstance(),
        )
    }

    override fun onTripItemClick(ridesharingAd: RidesharingAd) {
        // The detail screen receives the FULL_DETAILS context as a string plus the ad id.
        findNavController().navigateToFeatureFragment(
            "com.calberio.ridesharing.legacy.ads.AdDetailFragment",
            bundleOf(
                "intent_context" to RideSharingAd.Context.FULL_DETAILS.toString(),
                "intent_ad_id" to ridesharingAd.id
            )
        )
    }

    override fun onActiveTripItemClick(modelView: UserJourneyRidesharing) {
        // The waiting room receives the journey id and its ridesharing type as extras.
        startActivity(Intent(activity, WaitingRoomActivity::class.java).apply {
            putExtra("intent_ujid", modelView.id)
            putExtra("intent_rstype", modelView.ridesharingtype)
        })
    }

    override fun onInfoItemClick(modelView: Info) {
        viewModel.sdkTagManager.track(infoItemClickTag)
        // Without a link nothing opens, though the click was already tracked; isLinkInternal picks
        // the in-app view or the external browser.
        modelView.link?.let { url ->
            if (modelView.isLinkInternal) Tools.openInternalViewInBrowser(context, url, null)
            else if (!modelView.isLinkInternal) Tools.openExternalViewInBrowser(context, url)

        }
    }

    /**
     * Ignore banner: store its id in the banned banner ids set kept in the shared preferences.
     */
    override fun onInfoItemMenuClick(modelView: Info) {
        // The tap only writes the id to preferences; it does not update the adapter's list itself.
        viewModel.sdkTagManager.track(infoItemMenuClickTag)

        // The stored set is copied into a new mutable set before adding, because the set returned
        // by SharedPreferences must not be modified. Adding an id already present leaves the set
        // unchanged.
        val deleteItem = BottomSheetMenuItem(
            icon = R.drawable.ic_delete_black_24dp,
            label = R.string.delete,
            interaction = {
                context.getSharedStringSet("key_banned_banner_ids_set")
                    .orEmpty()
                    .toMutableSet()
                    .apply { add(modelView.id) }
                    .let { context.getSharedPrefs()?.edit()?.putStringSet("key_banned_banner_ids_set", it)?.apply() }
            }
        )

        BottomSheetMenu.show(requireActivity(), mutableListOf(deleteItem))
    }

    override fun onNetworkMapsShortcutItemClicked(type: PlanInfo.Source) {
        // Tracking runs before the mapping, so UNKNOWN is still tracked.
        viewModel.sdkTagManager.track(networkMapsShortcutTracker(type))
        findNavController().navigateToFeatureFragment(
            "com.calberio.feature.transport.networkplans.ui.NetworkPlansTabFragment",
            bundleOf(
                "com.calberio.feature.transport.networkplans.ui.INTENT-TAB-CONTEXT" to when (type) {
                    // This `return` leaves onNetworkMapsShortcutItemClicked itself, so UNKNOWN
                    // never navigates; each other source is passed as its name.
                    PlanInfo.Source.UNKNOWN -> return
                    PlanInfo.Source.REGIONAL -> "REGIONAL"
                    PlanInfo.Source.LOCAL -> "LOCAL"
                    PlanInfo.Source.SCHEMATIC -> "SCHEMATIC"
                }
            )
        )
    }

}
