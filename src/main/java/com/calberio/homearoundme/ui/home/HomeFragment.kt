/*
 * Hosts the home map and three bottom sheets (home cards, around-me list and item detail) and
 * moves them to the states of the current HomeViewModel mode. Set-up only runs once the network
 * repository yields a network: the child fragments are attached, then the sheets and map controls
 * are wired, then banners, view-model observers and location collection are set up, in that order.
 * The home and map view models pass events to each other through the observers in registerUI, and
 * showMode sets the sheet states for each mode. While resumed, the fragment is the home listener
 * through which other screens can open around-me or a category.
 */
package com.calberio.homearoundme.ui.home

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.card.MaterialCardView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.calberio.core.util.Feature
import com.calberio.feature.interop.instantbase.ActionInterop
import com.calberio.homearoundme.R
import com.calberio.homearoundme.data.model.aroundme.list.proximity.zone.ZoneItem
import com.calberio.homearoundme.databinding.HomeFragmentBinding
import com.calberio.homearoundme.databinding.HomeSearchBarBinding
import com.calberio.homearoundme.ui.aroundme.AroundMeBottomSheetFragment
import com.calberio.homearoundme.ui.aroundme.AroundMeDetailBottomSheetFragment
import com.calberio.homearoundme.ui.home.adapter.bannerAdapter
import com.calberio.homearoundme.ui.home.adapter.bannerAlertDialog
import com.calberio.maps.SupportMapFragment
import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.transport.Banner
import com.calberio.sdk.result.Event
import com.`is`.android.domain.launchSearch
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.ncapdevi.fragnav.NavigationFragment
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import com.calberio.log.Timber
import com.calberio.repository.core.data.transport.NetworkRepository
import com.dropbox.android.external.store4.get
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named

/**
 * The home screen: the map with what is around, the home cards below it and, once the user turns
 * to the map, the around-me list and the detail of the picked place.
 */
class HomeFragment : NavigationFragment(), HomeInterface, Feature.HomeAroundMe.HomeListener {

    /**
     * Built lazily by its provider with this fragment's owner; the child sheets resolve theirs
     * with ParentViewModelOwner.
     */
    internal val viewModel: HomeViewModel by lazy(
        HomeFragmentHomeViewModelProvider(this, null, null, HomeFragmentHomeViewModelOwner(this), null)
    )
    // Made by the map's set-up, once the network it reads is loaded; until then there is none to resume.
    private val mapViewModelLazy = lazy(
        HomeFragmentHomeMapViewModelProvider(this, null, null, HomeFragmentHomeMapViewModelOwner(this), null)
    )
    /**
     * Reading this creates the map view model, which is why the lifecycle methods check
     * mapViewModelLazy.isInitialized before they use it.
     */
    internal val mapViewModel: HomeMapViewModel by mapViewModelLazy
    private val locationClient by lazy(HomeFragmentInjectFusedLocationClient(this, null, null))
    private val actionInterop: ActionInterop by inject()

    /**
     * Assigned in onCreateView; searchBinding reads it, so it cannot be used before the view
     * exists.
     */
    internal lateinit var binding: HomeFragmentBinding
    internal val searchBinding: HomeSearchBarBinding get() = binding.searchRootView

    /**
     * The behaviours stay null until setUpBottomSheets runs, so showMode and onResume reach them
     * with ?. calls.
     */
    internal var homeBehavior: BottomSheetBehavior<MaterialCardView>? = null
    private var aroundMeBehavior: BottomSheetBehavior<MaterialCardView>? = null
    private var detailBehavior: BottomSheetBehavior<MaterialCardView>? = null

    internal var aroundMeBottomSheetFragment: AroundMeBottomSheetFragment? = null
    private var aroundMeDetailBottomSheetFragment: AroundMeDetailBottomSheetFragment? = null
    /**
     * Set by AroundMeBottomSheetFragment while its view exists, and cleared when that view is
     * destroyed.
     */
    internal var aroundMeRecyclerView: RecyclerView? = null
    private var homeRecyclerView: RecyclerView? = null

    internal var recyclerPaddingDefault = 0
    internal var bottomSheetOffset = 0f
    internal var firstBottomSheetInit = false
    /**
     * True only while showMode changes the sheet states, and false again after it.
     */
    internal var bottomSheetModeChanging = false
    internal var bottomSheetInitFromResume = false

    private var searchBarElevation = 0f

    /**
     * Starts at false until the first onResume checks the permission.
     */
    private val _locationUsability = MutableStateFlow(Event(false))

    /**
     * Whether the user position can be shown, checked each time the screen resumes.
     */
    internal val locationUsability: StateFlow<Event<Boolean>> = _locationUsability

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = HomeFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The bottom padding resource is kept so that list padding can be reset to it.
        recyclerPaddingDefault = resources.getDimensionPixelSize(R.dimen.recycler_view_bottom_padding)
        // The original elevation is kept so setSearchBarStateBackgroundColors can restore it after
        // setting it to 0.
        searchBarElevation = searchBinding.searchRootView.cardElevation
        // Hidden before the first layout: a view left while its sheets still settle would save them
        // collapsed, and the next view restores that state over the one set up here.
        BottomSheetBehavior.from(binding.aroundMeBottomSheet).state = BottomSheetBehavior.STATE_HIDDEN
        BottomSheetBehavior.from(binding.aroundMeDetailBottomSheet).state = BottomSheetBehavior.STATE_HIDDEN
        // Runs in the view's lifecycle scope, so if the view is destroyed before a network
        // arrives, none of the set-up runs.
        viewLifecycleOwner.lifecycleScope.launch {
            // On a first launch the start flow is still loading the network, which the panels read.
            runCatching { get<NetworkRepository>().network.get(Unit) }
                .onFailure { Timber.w(it, "Home shown without a network") }
                .getOrNull() ?: return@launch
            // Comes first: it reads mapViewModel, creating it only now that the network is loaded,
            // and attaches the sheet fragments that the observers in registerUI call.
            setUpChildFragments()
            setUpBottomSheets()
            setUpMapControls()
            setUpBanners()
            registerUI()
            collectLocationUsability()
        }
    }

    override fun onResume() {
        super.onResume()
        Feature.HomeAroundMe.homeListener = this
        // Records whether the around-me sheet was expanded when the screen resumed.
        bottomSheetInitFromResume = aroundMeBehavior?.state == BottomSheetBehavior.STATE_EXPANDED
        // A new Event each resume, so its content can be consumed again after a permission change.
        _locationUsability.value = Event(locationClient.checkLocationPermission())
        // A map view model that was never created is not made here.
        if (mapViewModelLazy.isInitialized()) mapViewModel.resume()
    }

    override fun onPause() {
        // The identity check keeps a home fragment that registered later from being unregistered
        // by this one.
        if (Feature.HomeAroundMe.homeListener === this) Feature.HomeAroundMe.homeListener = null
        super.onPause()
    }

    override fun onDestroyView() {
        // Only a map view model that was created is cleaned up.
        if (mapViewModelLazy.isInitialized()) mapViewModel.cleanup()
        super.onDestroyView()
    }

    private fun setUpChildFragments() {
        // After a recreation the existing children are reused; otherwise the map fragment comes
        // from Koin under this qualifier and the sheets are made new.
        val mapFragment = childFragmentManager.findFragmentById(R.id.map_container)
            ?: get<Fragment>(named("SupportMapFragmentStringQualifier"))
        val homeSheet = childFragmentManager.findFragmentById(R.id.home_bottom_sheet_container) ?: HomeBottomSheetFragment()
        val aroundMeSheet = childFragmentManager.findFragmentById(R.id.around_me_bottom_sheet_container) as? AroundMeBottomSheetFragment
            ?: AroundMeBottomSheetFragment()
        val detailSheet = childFragmentManager.findFragmentById(R.id.around_me_detail_container) as? AroundMeDetailBottomSheetFragment
            ?: AroundMeDetailBottomSheetFragment()
        // commitNow attaches all four children at once, before their references are stored and
        // before getMapAsync is called.
        childFragmentManager.beginTransaction()
            .replace(R.id.map_container, mapFragment)
            .replace(R.id.home_bottom_sheet_container, homeSheet)
            .replace(R.id.around_me_bottom_sheet_container, aroundMeSheet)
            .replace(R.id.around_me_detail_container, detailSheet)
            .commitNow()
        aroundMeBottomSheetFragment = aroundMeSheet
        aroundMeDetailBottomSheetFragment = detailSheet
        (mapFragment as? SupportMapFragment)?.getMapAsync(mapViewModel)
    }

    private fun setUpBottomSheets() {
        // Hideable for the mode that the view model holds, as showMode makes it: a new view restores a hidden sheet.
        homeBehavior = BottomSheetBehavior.from(binding.homeBottomSheet).apply { isHideable = viewModel.currentMode != HomeViewModel.HomeMode.START }
        aroundMeBehavior = BottomSheetBehavior.from(binding.aroundMeBottomSheet).apply {
            // The callback gets this fragment, so it can read the sheet flags and call the padding
            // and search-bar helpers.
            addBottomSheetCallback(HomeFragmentAroundMeCallback(this@HomeFragment))
        }
        detailBehavior = BottomSheetBehavior.from(binding.aroundMeDetailBottomSheet)
        // Waits for the sheet's first layout and then posts, so it has a real height when
        // CreateBottomSheetsLambda runs.
        binding.homeBottomSheet.doOnLayout { it.post { CreateBottomSheetsLambda(this)(binding.homeBottomSheet) } }
        searchBinding.searchRootView.setOnClickListener { launchSearch() }
    }

    private fun setUpMapControls() {
        // The icon and colour are optional; without a click listener, the button animates the map
        // to the user's position.
        val fab = viewModel.fabOptions
        fab.icon?.let { binding.floatingActionButton.setImageResource(it) }
        fab.color?.let { binding.floatingActionButton.backgroundTintList = ColorStateList.valueOf(it) }
        binding.floatingActionButton.setOnClickListener(
            fab.clickListener ?: View.OnClickListener { mapViewModel.animateToUserPosition() }
        )
        // The zoom warning card, shown by showZoomWarningEvent, zooms the map to a level at which
        // it can request items.
        binding.warningCardView.setOnClickListener { mapViewModel.zoomToRequestPossibleLevel() }
    }

    private fun setUpBanners() {
        binding.bannersRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        // A banner click is tracked before its dialog opens; closing a banner goes to the view
        // model.
        binding.bannersRecyclerView.adapter = bannerAdapter(
            onCardClicked = { banner ->
                viewModel.tagManager.track(BannerClickTrack)
                bannerAlertDialog(requireContext(), banner, viewModel.tagManager).show()
            },
            onCloseClicked = { banner -> viewModel.onBannerDismissed(banner) }
        )
    }

    private fun registerUI() {
        // The cast cannot check the type argument because generics are erased; as? skips the
        // update if the adapter is of another type.
        viewModel.banners.observe(viewLifecycleOwner) { banners ->
            @Suppress("UNCHECKED_CAST")
            (binding.bannersRecyclerView.adapter as? AsyncListDifferDelegationAdapter<Banner>)?.items = banners
        }
        // The event carries a pair and only its new mode is used; getContentIfNotHandled keeps a
        // new view from applying it twice.
        viewModel.modeEvent.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { (_, newMode) -> showMode(newMode) }
        }
        // Not wrapped in an Event: as LiveData, it hands a new view's observer the last item
        // again, which shows it once more.
        viewModel.showProximityInDetail.observe(viewLifecycleOwner) { item ->
            aroundMeDetailBottomSheetFragment?.show(item)
            // Zones and other items take separate paths on the map.
            if (item is ZoneItem) mapViewModel.proximityZoneItemClicked(item) else mapViewModel.proximityListItemClicked(item)
        }
        viewModel.categoryChanged.observe(viewLifecycleOwner) { mapViewModel.filterMapFromCategoryChange(it) }
        // The button takes the action's label and the item's colour, and its click goes through
        // ActionInterop with this fragment.
        viewModel.showDetailPrimaryButton.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { info ->
                binding.primaryActionButton.apply {
                    setText(info.action.labelRes)
                    backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, info.colorRes))
                    setOnClickListener { actionInterop.onClick(info.action, this@HomeFragment) }
                    isVisible = true
                }
            }
        }
        viewModel.hideDetailPrimaryButton.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { binding.primaryActionButton.isVisible = false }
        }
        // A map click is consumed once and handed to the home view model.
        mapViewModel.mapClicked.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { viewModel.mapClicked() }
        }
        mapViewModel.mapPositionChanged.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { viewModel.mapMoved() }
        }
        // The map view model gets the click first, with the current mode, then the home view model
        // does.
        mapViewModel.markerClicked.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { item ->
                mapViewModel.mapItemClicked(viewModel.currentMode, item)
                viewModel.mapItemClicked(item)
            }
        }
        mapViewModel.showZoomWarningEvent.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { binding.warningCardView.isVisible = it }
        }
    }

    /**
     * START shows the home cards, AROUND_ME the around-me list and AROUND_ME_DETAIL the detail of
     * the picked item.
     */
    private fun showMode(mode: HomeViewModel.HomeMode) {
        // Stays true while the sheet states below change.
        bottomSheetModeChanging = true
        // Hideable only while an around-me mode hides it (a sheet that is not hideable throws on STATE_HIDDEN).
        homeBehavior?.isHideable = mode != HomeViewModel.HomeMode.START
        // START collapses the home cards and hides the other sheets; AROUND_ME half-expands the
        // list and turns zoom gestures on; AROUND_ME_DETAIL collapses the detail sheet.
        when (mode) {
            HomeViewModel.HomeMode.START -> {
                homeBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
                aroundMeBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
                detailBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
                mapViewModel.removeDrawables()
                mapViewModel.resetBigMarker()
                retractInHomeMode(searchBinding)
            }
            HomeViewModel.HomeMode.AROUND_ME -> {
                homeBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
                aroundMeBehavior?.state = BottomSheetBehavior.STATE_HALF_EXPANDED
                detailBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
                mapViewModel.removeDrawables()
                mapViewModel.resetBigMarker()
                retractInAroundMeMode(searchBinding)
                mapViewModel.updateZoomGestures(true)
            }
            HomeViewModel.HomeMode.AROUND_ME_DETAIL -> {
                homeBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
                aroundMeBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
                detailBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
                // Posted so the height is read after the new state has been laid out.
                binding.aroundMeDetailBottomSheet.post { viewModel.setDetailViewHeight(binding.aroundMeDetailBottomSheet.height) }
            }
        }
        bottomSheetModeChanging = false
    }

    /**
     * Back steps down one mode, from detail to the around-me list and from the list to START,
     * tracking each step and returning false; in START it returns true.
     */
    override fun onBackPressed(): Boolean = when (viewModel.currentMode) {
        HomeViewModel.HomeMode.AROUND_ME_DETAIL -> {
            viewModel.tagManager.track(BackPressedBackTrack)
            viewModel.updateCurrentMode(HomeViewModel.HomeMode.AROUND_ME)
            false
        }
        HomeViewModel.HomeMode.AROUND_ME -> {
            viewModel.tagManager.track(BackPressedCrossTrack)
            viewModel.updateCurrentMode(HomeViewModel.HomeMode.START)
            false
        }
        HomeViewModel.HomeMode.START -> true
    }

    // region HomeInterface
    override fun setHomeRecyclerView(recyclerView: RecyclerView) {
        homeRecyclerView = recyclerView
        // canScrollVertically(-1) is false when the list is at its top, so true is reported at the
        // top and false once it has scrolled down.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                viewModel.recyclerScrolledTop(!recyclerView.canScrollVertically(-1))
            }
        })
    }
    // endregion

    // region HomeListener
    override fun launchAroundMe() {
        viewModel.updateCurrentMode(HomeViewModel.HomeMode.AROUND_ME)
    }

    /**
     * The mode changes first; without a view, the mode change is all that happens.
     */
    override fun onCategorySelected(category: ProximityFilters.Category) {
        launchAroundMe()
        val anchor = view ?: return
        viewLifecycleOwner.lifecycleScope.launch {
            // The category is selected CATEGORY_SELECTION_DELAY milliseconds later, in the view's
            // scope, so it is dropped if the view goes first.
            selectCategoryAfterDelay(this@HomeFragment, anchor, CATEGORY_SELECTION_DELAY, category)
        }
    }
    // endregion

    // region sheets and search bar
    /**
     * Pads the map so that what it centres stays above the card.
     */
    @JvmName("setMapPaddingForCard")
    internal fun MaterialCardView.setMapPadding(moveCamera: Boolean) {
        // The card covers the screen from its top down: with a coordinator 2000 px high and a card
        // top at 1400, the bottom padding is 600; a card below the screen gives 0.
        val bottom = (binding.coordinator.height - top).coerceAtLeast(0)
        // The top padding is the bottom of the search bar, so centred content also stays below it.
        mapViewModel.setMapPadding(moveCamera, 0, searchBinding.searchRootView.bottom, 0, bottom)
    }

    /**
     * Lets code outside this class's extension scope call the card extension.
     */
    internal fun setMapPadding(card: MaterialCardView, moveCamera: Boolean) = card.setMapPadding(moveCamera)

    /**
     * Rounds the top corners of the card, or squares them once it fills the screen.
     */
    @JvmName("setRadiusForCard")
    internal fun MaterialCardView.setRadius(cornered: Boolean) {
        // With cornered false, the radius becomes 0 for a card that fills the screen.
        radius = if (cornered) resources.getDimension(R.dimen.home_bottom_sheet_card_radius) else 0f
    }

    internal fun setRadius(card: MaterialCardView, cornered: Boolean) = card.setRadius(cornered)

    /**
     * Keeps the button just above the top of the card as the card moves.
     */
    internal fun FloatingActionButton.anchorFabToBottomSheet(card: View) {
        anchorViewToBottomSheet(this, card)
    }

    internal fun anchorViewToBottomSheet(view: View, card: View) {
        // Views whose params are not CoordinatorLayout params are left as they are.
        val params = view.layoutParams as? CoordinatorLayout.LayoutParams ?: return
        params.anchorId = card.id
        // The view sits at the top end corner of the card and follows it as the card moves.
        params.anchorGravity = Gravity.TOP or Gravity.END
        params.gravity = Gravity.TOP or Gravity.END
        view.layoutParams = params
    }

    internal fun retractInHomeMode(search: HomeSearchBarBinding) {
        search.searchRootView.isVisible = true
        search.searchRootView.translationY = 0f
    }

    internal fun retractInAroundMeMode(search: HomeSearchBarBinding) {
        search.searchRootView.isVisible = true
        search.searchRootView.translationY = 0f
    }

    internal fun expand(search: HomeSearchBarBinding) {
        // Moves the bar up by its own height, which takes it just out of sight above its position.
        search.searchRootView.translationY = -search.searchRootView.height.toFloat()
    }

    internal fun setSearchBarStateBackgroundColors(expanded: Boolean) {
        // Flat while expanded; otherwise it gets back the elevation saved in onViewCreated.
        searchBinding.searchRootView.cardElevation = if (expanded) 0f else searchBarElevation
    }

    internal fun setSearchBarBackgroundColor(expanded: Boolean) {
        // Grey while expanded, white otherwise.
        searchBinding.searchRootView.setCardBackgroundColor(
            ContextCompat.getColor(requireContext(), if (expanded) R.color.grey_100 else android.R.color.white)
        )
    }
    // endregion

    companion object {
        /**
         * In milliseconds, between opening around-me and selecting the category.
         */
        private const val CATEGORY_SELECTION_DELAY = 500L
    }
}
