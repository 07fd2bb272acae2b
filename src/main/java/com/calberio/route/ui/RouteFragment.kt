/*
 * Runs a route search screen: a custom toolbar form for origin, vias, destination, date and
 * options, a tab row with one tab per itinerary mode linked to a ViewPager2 of result pages, a
 * horizontal list of avoided lines and stops, and a floating container with arrive-earlier and
 * leave-later buttons. Data arrives from RouteViewModel LiveData and one-shot events, and clicks
 * go back to view-model methods or to navigation. The app bar offset listener drives both the
 * toolbar MotionLayout progress and the journey-time container's position. The tab adapter is
 * created in onViewCreated, and tab setup and the tab listener index into its itineraryList.
 */
package com.calberio.route.ui

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.RippleDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.MarginPageTransformer
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.calberio.core.ui.bottomsheetmenu.BottomSheetMenu
import com.calberio.core.ui.bottomsheetmenu.BottomSheetMenuItem
import com.calberio.core.util.CoreDataFragment
import com.calberio.core.util.Feature
import com.calberio.core.util.transitions.transitionListener
import com.calberio.core.util.views.ViewOutlineProvider
import com.calberio.log.Timber
import com.calberio.model.core.data.layouts.RouteTabs
import com.calberio.model.core.data.layouts.RouteTabs.Itinerary
import com.calberio.route.R
import com.calberio.route.data.journey.model.AvoidItem
import com.calberio.route.databinding.RouteFragmentBinding
import com.calberio.route.databinding.RouteToolbarBinding
import com.calberio.route.ui.multivia.MultiViaFragment
import com.calberio.route.ui.result.ResultFragment
import com.calberio.route.ui.via.ViaFragment
import com.calberio.sdk.result.observeEvent
import com.calberio.sdk.tools.fragment.autoClearedValue
import com.`is`.android.sharedextensions.bundleOf
import com.`is`.android.sharedextensions.dp2px
import com.`is`.android.sharedextensions.getCompatColor
import com.`is`.android.sharedextensions.getCompatColorList
import com.`is`.android.sharedextensions.getThemeColor
import com.`is`.android.sharedextensions.getThemeColorStateList
import com.ncapdevi.fragnav.ToolbarOptions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.stateViewModel
import kotlin.math.abs

class RouteFragment : CoreDataFragment<RouteFragmentBinding, RouteViewModel>(R.layout.route_fragment) {

    /**
     * Reset to false on each view creation and set true 1000 ms later; until then
     * updateJourneyTimeContainerVisibility skips its whole body, so updates that arrive earlier
     * change nothing.
     */
    internal var journeyTimeUpdateWaitDelayResolved = false
    /**
     * Created in onViewCreated; tab setup, the tab listener and updateTabText read it, so reading
     * it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var adapter: ResultAdapter
    /**
     * The saved-state view model is seeded from the fragment arguments, or from an empty bundle
     * when there are none.
     */
    override val viewModel: RouteViewModel by stateViewModel(state = { arguments ?: bundleOf() })

    /**
     * Stored while hasToolbar inflates the toolbar; the offset listener reads it through a safe
     * call, so a null binding is skipped.
     */
    private var toolbarBinding: RouteToolbarBinding? = null
    /**
     * Assigned in onViewCreated; the avoidItems observer pushes each new list into it.
     */
    private var avoidItemsAdapter: AsyncListDifferDelegationAdapter<AvoidItem> by autoClearedValue()

    override fun hasToolbar(): ToolbarOptions {
        // The apply block stores the binding, attaches the via observer, then binds the view model
        // and lifecycle owner so the layout's binding expressions update, and finally sets colours
        // and click handlers.
        return ToolbarOptions(title = getString(R.string.feature_route), customView = RouteToolbarBinding.inflate(LayoutInflater.from(requireContext()), null, false).apply {
            toolbarBinding = this
            onToolbarBindingSet(this)
            viewModel = this@RouteFragment.viewModel
            lifecycleOwner = this@RouteFragment
            registerUI(this)
        }.root.apply {
            // Inflated without a parent, the form keeps its layout's width across the toolbar.
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }, isNestedScrollView = true)
    }

    /**
     * The results pager is the only view given bottom padding.
     */
    override fun getBotPaddingViews(): List<View> = listOf(binding.viewPager as View)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The options menu is enabled only when at least one of the three via options is on;
        // otherwise the overflow entry and its bottom sheet are never created.
        setHasOptionsMenu(viewModel.hasViaOption || viewModel.hasViaWithDurationOption || viewModel.hasMultiViaWithDurationOption)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Added here and removed in onDestroyView, so each view instance registers the listener
        // once.
        getAppBarLayout()?.addOnOffsetChangedListener(appBarLayoutOffsetListener)
        // Each via list change re-runs onPrepareOptionsMenu, which decides whether the overflow
        // item is shown.
        viewModel.viaList.observe(viewLifecycleOwner, Observer { _ ->
            requireActivity().invalidateOptionsMenu()
        })

        binding.apply {
            adapter = ResultAdapter(this@RouteFragment)
            viewPager.adapter = this@RouteFragment.adapter
            // ViewPager2 rejects a limit of 0, so an empty list maps to -1, the default; otherwise
            // every page is kept alive, for example 3 itineraries give a limit of 3.
            viewPager.offscreenPageLimit = if (this@RouteFragment.adapter.itineraryList.isEmpty()) -1 else this@RouteFragment.adapter.itineraryList.size
            // Adds a 12 dp gap between pages while swiping.
            viewPager.setPageTransformer(MarginPageTransformer(view.context.dp2px(TAB_MARGIN_DP)))

            journeyTimeUpdateWaitDelayResolved = false
            viewLifecyclePostDelayed(1000L) {
                journeyTimeUpdateWaitDelayResolved = true
            }

            avoidRecycler.layoutManager = LinearLayoutManager(view.context, RecyclerView.HORIZONTAL, false)
            // A tap on an avoid chip is routed by its type to the matching view-model handler,
            // with the item's id.
            avoidRecycler.adapter = avoidAdapter(view.context) {
                when (it) {
                    is AvoidItem.AvoidLine -> viewModel.onClickAvoidLine(it.id)
                    is AvoidItem.AvoidStop -> viewModel.onClickAvoidStop(it.id)
                }
            }.also {
                avoidItemsAdapter = it
            }
            arriveEarlierButton.setOnClickListener { viewModel.onArriveEarlierClick() }
            leaveLaterButton.setOnClickListener { viewModel.onGoLaterClick() }
            errorButton.setOnClickListener { viewModel.onErrorClick() }
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.refreshIfNeeded()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.route_menu, menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Re-tints the overflow icon with the toolbar foreground colour each time the menu is
        // prepared.
        menu.findItem(R.id.more).icon.setTint(requireContext().getThemeColor(R.attr.toolbarForegroundColor))
        // Shown when no via is set, or always when the multi-via-with-duration option is on; with
        // one via and that option off, the item is hidden and the toolbar's via button is the way
        // in.
        menu.findItem(R.id.more).isVisible = viewModel.viaList.value.orEmpty().isEmpty() || viewModel.hasMultiViaWithDurationOption
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.more -> {
                // Label and action follow whether a via exists: with one or more, the sheet opens
                // the multi-via screen; with none, it starts a via search.
                val bottomSheetItem = BottomSheetMenuItem(
                    label = if (viewModel.hasAtLeastOneVia()) R.string.route_update_via_steps else R.string.route_add_via_step,
                    interaction = if (viewModel.hasAtLeastOneVia()) ::onUpdateViaClicked else ::onAddViaClicked
                )
                BottomSheetMenu.show(requireActivity(), listOf(bottomSheetItem))
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    // Called when the view hierarchy associated with the fragment is being removed.
    override fun onDestroyView() {
        super.onDestroyView()
        getAppBarLayout()?.removeOnOffsetChangedListener(appBarLayoutOffsetListener)
    }

    /**
     * Converts the app bar offset to a 0..1 collapse progress; for example, totalScrollRange 200
     * and verticalOffset -50 give 0.25.
     */
    private val appBarLayoutOffsetListener = AppBarLayout.OnOffsetChangedListener { layout, verticalOffset ->
        val range = layout.totalScrollRange
        val position = abs(verticalOffset).toFloat()
        val toolbarProgress = position / range
        // An IllegalStateException from setting the MotionLayout progress is logged instead of
        // propagating.
        try {
            toolbarBinding?.rootView?.progress = toolbarProgress
        } catch (e: IllegalStateException) {
            Timber.d("toolbar binding cleared - ${e.localizedMessage}")
        }
        // The same progress drives the journey-time container, so it moves with the toolbar.
        updateJourneyTimeContainerMargins(layout.totalScrollRange, toolbarProgress)
    }

    /**
     * On each via list change, the remove button shows only with exactly one via, and the via
     * button replaces the swap button whenever there is at least one via.
     */
    private fun onToolbarBindingSet(binding: RouteToolbarBinding) {
        viewModel.viaList.observe(viewLifecycleOwner, Observer { viaList ->
            binding.rootView.updateConstraintSets {
                with(binding) {
                    setVisibility(R.id.viaRemove, if (viaList.size == 1) View.VISIBLE else View.GONE)
                    if (viaList.isEmpty()) {
                        setVisibility(R.id.viaButton, View.GONE)
                        setVisibility(R.id.swap, View.VISIBLE)
                    } else {
                        setVisibility(R.id.viaButton, View.VISIBLE)
                        setVisibility(R.id.swap, View.GONE)
                    }
                }
            }
        })
    }

    private fun registerUI(binding: RouteToolbarBinding) {
        // The from, via and to fields share one background colour; buttons below get a stroke in
        // the toolbar foreground colour.
        val routeFieldsBackgroundColor = requireContext().getCompatColor(R.color.search_field_background_color)
        listOf(binding.fromButton, binding.viaButton, binding.toButton).forEach {
            it.setBackgroundColor(routeFieldsBackgroundColor)
        }
        val routeButtonsForegroundColor = ColorUtils.setAlphaComponent(requireContext().getThemeColor(R.attr.toolbarForegroundColor), 153) // 60%
        listOf(binding.fromButton, binding.toButton, binding.date, binding.date, binding.swap, binding.options, binding.refresh).forEach {
            it.strokeColor = ColorStateList.valueOf(routeButtonsForegroundColor)
        }
        binding.swap.backgroundTintList = requireContext().getThemeColorStateList(R.attr.networkGradientEnd)
        binding.fromButton.setOnClickListener {
            OriginClickListener(this).onClick(it)
        }
        binding.viaButton.setOnClickListener {
            viewModel.tagManager.track(ViaTrackLambda)
            // With two or more vias this opens the multi-via screen; with zero or one it goes
            // through onAddViaClicked, which writes the via at index 0.
            if (viewModel.hasMoreThanOneVia()) {
                onUpdateViaClicked()
            } else {
                onAddViaClicked()
            }
        }
        binding.toButton.setOnClickListener {
            DestinationClickListener(this).onClick(it)
        }
        binding.options.setOnClickListener {
            viewModel.tagManager.track(TripOptionsTrackLambda)
            displayJourneyOptions()
        }
        binding.date.setOnClickListener {
            viewModel.tagManager.track(TripDateTrackLambda)
            viewModel.onClickDateOptions()
        }
        // Replays a pressed ripple from the button's top-left corner for 200 ms, only when the
        // background is a RippleDrawable.
        viewModel.dateSelectedEvent.observeEvent(viewLifecycleOwner) {
            binding.date.apply {
                if (background is RippleDrawable) {
                    background.setHotspot(0f, 0f)
                    isPressed = true
                    // Releases the pressed state shortly after
                    lifecycleScope.launch(Dispatchers.Main) {
                        delay(200L)
                        isPressed = false
                    }
                }
            }
        }
        viewModel.selectedDate.observe(viewLifecycleOwner, Observer {
            // The pair's first value is a string resource id, resolved here; the second is passed
            // to the formatter as is.
            binding.date.text = RouteBindingAdapters.formatDateOption(binding.date.context, getString(it.first), it.second)
        })
    }

    /**
     * Wires view-model state and events to the screen: date option sheets, the date picker, tab
     * display, journey-time buttons, the error action and the avoid list.
     */
    override fun RouteViewModel.registerUI() {
        dateOptions.observeEvent(viewLifecycleOwner) { bottomSheetItemList ->
            BottomSheetMenu.show(requireActivity(), bottomSheetItemList)
        }
        showDateTimePicker.observeEvent(viewLifecycleOwner) {
            // The picker lambda runs only when the event carries a non-null value.
            it?.let(RouteDatePickerLambda(this@RouteFragment))
        }
        displayTab.observe(viewLifecycleOwner, Observer {
            // When true, the tabs are built; when false, the whole tab group is hidden.
            if (it) binding.tabLayout.setupTabLayout() else binding.tabLayoutGroup.visibility = View.GONE
        })
        showJourneyTimeUpdateButtons.observe(viewLifecycleOwner, Observer {
            updateJourneyTimeContainerVisibility(it.arriveEarlier, it.leaveLater)
        })
        errorButton.observeEvent(viewLifecycleOwner) { displayJourneyOptions() }
        avoidItems.observe(viewLifecycleOwner, Observer { items ->
            with(binding) {
                // The avoid row is hidden for an empty list, though the adapter still receives it.
                avoidGroup.visibility = if (items.isNotEmpty()) View.VISIBLE else View.GONE
                avoidItemsAdapter.setItems(items)
            }
        })
    }

    /**
     * Tracks the tap, then launches a coroutine that waits for changeSettings to return and hands
     * its result to the view model.
     */
    private fun displayJourneyOptions() {
        viewModel.tagManager.track(JourneyOptionsTrackLambda)
        lifecycleScope.launch {
            viewModel.updateSettings(Feature.Settings.changeSettings(findNavController()))
        }
    }

    private fun TabLayout.setupTabLayout() {
        // With no itineraries, the error view is shown instead and no tabs are built.
        if (hideTabsIfItineraryListIsEmpty()) return
        viewLifecyclePost {
            // Runs after layout so width is known: with more than 5 tabs, each side gets width / 5
            // / 2, for example 1080 px gives 108 px; otherwise 0. Top padding is always 18 dp.
            val padding = if (tabCount > DEFAULT_NUMBER_OF_TABS) width / DEFAULT_NUMBER_OF_TABS / 2 else 0
            setPadding(padding, this@RouteFragment.dp2px(18), padding, 0)
        }
        // attach() creates one tab per page, so custom views can only be set after it; before,
        // tabCount is 0.
        TabLayoutMediator(this, binding.viewPager) { tab, _ ->
            viewLifecyclePost { tab.view.requestLayout() }
        }.attach()
        setupCustomViews(this)
        addOnTabSelectedListener(tabSelectedListener)
    }

    private fun hideTabsIfItineraryListIsEmpty(): Boolean {
        // Returns true when the list is empty, and toggles the error view and tab group to match.
        return adapter.itineraryList.isEmpty().also {
            binding.apply {
                errorGroupView.visibility = if (it) View.VISIBLE else View.GONE
                tabLayoutGroup.visibility = if (it) View.GONE else View.VISIBLE
            }
        }
    }

    private fun setupCustomViews(tabLayout: TabLayout) {
        // Tabs and itineraryList share order through the mediator, so tab i gets the view for
        // itinerary i.
        for (i in 0 until tabLayout.tabCount) {
            val tab = tabLayout.getTabAt(i)
            tab?.customView = adapter.getView(i)
        }
    }

    /**
     * Unselecting clears a tab's coloured background; selecting notifies the view model, fills the
     * icon background with the mode colour and recolours the tab indicator to match.
     */
    private val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab) = Unit

        override fun onTabUnselected(tab: TabLayout.Tab) {
            tab.customView?.findViewById<ImageView>(R.id.icon)?.setIconAndColor(getItineraryIconAndColor(adapter.itineraryList[tab.position]).second, false)
        }

        override fun onTabSelected(tab: TabLayout.Tab) {
            viewModel.onTabSelected(tab.position)
            tab.customView?.findViewById<ImageView>(R.id.icon)?.let {
                val iconAndColor = getItineraryIconAndColor(adapter.itineraryList[tab.position])
                it.setIconAndColor(iconAndColor.second, true)
                binding.tabLayout.setSelectedTabIndicatorColor(this@RouteFragment.getCompatColor(iconAndColor.second))
            }
        }
    }

    /**
     * Applies the block to the collapsed and expanded sets, if present, so later motion keeps the
     * change, then to a clone of the current layout, animated over 150 ms, so it also shows at
     * once.
     */
    private inline fun MotionLayout.updateConstraintSets(block: ConstraintSet.() -> Unit) {
        getConstraintSet(R.id.collapsed)?.apply { block() }
        getConstraintSet(R.id.expanded)?.apply { block() }
        val set = ConstraintSet()
        set.clone(this)
        set.block()
        TransitionManager.beginDelayedTransition(this, AutoTransition().setDuration(150L))
        set.applyTo(this)
    }

    /**
     * Selected: white glyph on a background tinted with the mode colour. Unselected: glyph tinted
     * with the unselected colour list and the background tint removed.
     */
    private fun ImageView.setIconAndColor(colorRes: Int, selectedState: Boolean) {
        val context = this.context
        val selectedTextColor = ColorStateList.valueOf(Color.WHITE)
        val unselectedTextColor = context.getCompatColorList(R.color.route_tab_layout_mode_unselected)
        val backgroundColor = context.getCompatColorList(colorRes)
        if (selectedState) {
            DrawableCompat.setTintList(drawable, selectedTextColor)
            DrawableCompat.setTintList(background, backgroundColor)
        } else {
            DrawableCompat.setTintList(drawable, unselectedTextColor)
            DrawableCompat.setTintList(background, null)
        }
    }

    /**
     * Returns a drawable and colour pair per mode; VTC and RIDEHAILING share one pair, and ALL
     * uses a star icon with the walk colour.
     */
    private fun getItineraryIconAndColor(itin: RouteTabs.Itinerary): Pair<Int, Int> {
        return when (itin) {
            Itinerary.TRANSPORT -> R.drawable.ic_mode_public_transport to R.color.mode_public_transport
            Itinerary.BIKE -> R.drawable.ic_mode_kickscooter_bike to R.color.mode_bike
            Itinerary.CAR -> R.drawable.ic_mode_car to R.color.mode_car
            Itinerary.RIDESHARING -> R.drawable.ic_mode_ridesharing to R.color.mode_ridesharing
            Itinerary.SCOOTER -> R.drawable.ic_mode_scooter to R.color.mode_scooter
            Itinerary.VTC -> R.drawable.ic_mode_vtc to R.color.mode_vtc
            Itinerary.RIDEHAILING -> R.drawable.ic_mode_vtc to R.color.mode_vtc
            Itinerary.WALK -> R.drawable.ic_mode_walk to R.color.mode_walk
            Itinerary.PRIVATETAXI -> R.drawable.ic_mode_taxi to R.color.mode_taxi
            Itinerary.ALL -> R.drawable.ic_star_border_black_24dp to R.color.mode_walk
        }
    }

    /**
     * Keeps a 24 dp bottom margin until progress passes 0.4, then subtracts (margin + height) ×
     * (progress − 0.4) × 2. At density 1 with height 48 and progress 0.9: 72 is removed, giving
     * −48; adding a scroll range of 200 gives 152, and translationY is 180.
     */
    private fun updateJourneyTimeContainerMargins(appbarHeight: Int, appbarChangedProgress: Float): FrameLayout = binding.run {
        updateJourneyTimeContainer.apply {
            // Clips the container to bounds with 24 dp rounded corners.
            clipToOutline = true
            outlineProvider = ViewOutlineProvider.corneredBounds(this@RouteFragment.dp2px(24))

            var bottomMargin = this@RouteFragment.dp2px(24)
            if (appbarChangedProgress > 0.4f) {
                val percent = (appbarChangedProgress - 0.4f) * 2
                val xOffset = (bottomMargin.toFloat() + height.toFloat()) * percent
                bottomMargin -= xOffset.toInt()
            }

            val layoutParams = (layoutParams as ViewGroup.MarginLayoutParams)
            layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, bottomMargin + appbarHeight)

            translationY = appbarHeight * appbarChangedProgress
            // Reassigning the params requests a new layout; changing the margins object alone does
            // not.
            setLayoutParams(layoutParams)
        }
    }

    private fun updateJourneyTimeContainerVisibility(isArriveEarlierVisible: Boolean, isLeaveLaterVisible: Boolean) = binding.apply {
        // Only animated once the delay started in onViewCreated has elapsed
        if (journeyTimeUpdateWaitDelayResolved) {
            val transitionRoot = routeRootView

            val journeyTimeUpdateContainerTransition = AutoTransition()
            journeyTimeUpdateContainerTransition.addTarget(updateJourneyTimeContainer)
            // At start the progress bar is reset; at end both flags show both buttons and the
            // separator, otherwise each button follows its own flag and the separator is hidden.
            // The progress bar always ends hidden.
            val listener = transitionListener(
                onStart = {
                    binding.progressBar.setProgress(0)
                },
                onEnd = {
                    if (isArriveEarlierVisible && isLeaveLaterVisible) {
                        progressBar.visibility = View.GONE
                        arriveEarlierButton.visibility = View.VISIBLE
                        separatorView.visibility = View.VISIBLE
                        leaveLaterButton.visibility = View.VISIBLE
                    } else {
                        arriveEarlierButton.visibility = if (isArriveEarlierVisible) View.VISIBLE else View.GONE
                        separatorView.visibility = View.GONE
                        leaveLaterButton.visibility = if (isLeaveLaterVisible) View.VISIBLE else View.GONE
                        progressBar.visibility = View.GONE
                    }
                }
            )

            val constraintSet = ConstraintSet()
            // The set is cloned from the current layout before any constraint is changed.
            constraintSet.clone(transitionRoot)
            // Guideline percent: 0.5 with both or neither button, 1 with only arrive-earlier, 0
            // with only leave-later.
            timeCenterHorizontalGuideline.setGuidelinePercent(
                if (isArriveEarlierVisible && isLeaveLaterVisible) 0.5f
                else if (isArriveEarlierVisible) 1f
                else if (isLeaveLaterVisible) 0f
                else 0.5f
            )

            if (!isArriveEarlierVisible && !isLeaveLaterVisible) {
                // With neither button, both sides of the container are pinned to the centre
                // guideline; otherwise it spans the parent.
                constraintSet.connect(R.id.updateJourneyTimeContainer, ConstraintSet.START, R.id.centerHorizontalGuideline, ConstraintSet.START, 0)
                constraintSet.connect(R.id.updateJourneyTimeContainer, ConstraintSet.END, R.id.centerHorizontalGuideline, ConstraintSet.END, 0)
            } else {
                constraintSet.connect(R.id.updateJourneyTimeContainer, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0)
                constraintSet.connect(R.id.updateJourneyTimeContainer, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0)
            }

            val transition = journeyTimeUpdateContainerTransition.setDuration(JOURNEY_TIME_UPDATED_ANIMATION_DURATION)
            listener?.let { transition.addListener(it) }
            // The delayed transition must begin before applyTo so the constraint change is
            // animated rather than applied at once.
            TransitionManager.beginDelayedTransition(transitionRoot, transition)
            constraintSet.applyTo(transitionRoot)
        }
    }

    private fun onAddViaClicked() {
        // Suspends until the search returns a place in via mode, waits 300 ms when hasViaOption is
        // on, stores it at index 0, then opens the via screen when a duration option is on.
        lifecycleScope.launch {
            val poi = Feature.Search.getPoi(requireActivity(), Feature.Search.SearchMode.VIA)
            if (viewModel.hasViaOption) {
                delay(300L)
            }
            viewModel.addOrUpdateVia(0, poi)
            if (viewModel.hasViaWithDurationOption || viewModel.hasMultiViaWithDurationOption) {
                findNavController().navigate(ViaFragment())
            }
        }
    }

    private fun onUpdateViaClicked() {
        // Passes the multi-via-with-duration flag to the multi-via screen under the key it reads.
        findNavController().navigate(MultiViaFragment(), bundleOf("INTENT_VIA_WITH_DURATION" to viewModel.hasMultiViaWithDurationOption))
    }

    fun updateTabText(mode: RouteTabs.Itinerary, durationText: String?) {
        // indexOf gives -1 for a mode not in the list, and getTabAt returns null for it, so
        // nothing happens.
        binding.tabLayout.getTabAt(adapter.itineraryList.indexOf(mode))?.apply {
            val durationView = customView?.findViewById<AppCompatTextView>(R.id.value)
            val rootView = customView?.findViewById<ViewGroup>(R.id.tabRoot)
            rootView?.let {
                val transition = AutoTransition().apply {
                    duration = 250L
                    ordering = TransitionSet.ORDERING_TOGETHER
                    // The 250 ms transition animates the tab's layout change while leaving out the
                    // children of the frame container.
                    excludeChildren(com.ncapdevi.fragnav.R.id.frame_container, true)
                }
                TransitionManager.beginDelayedTransition(it, transition)
            }
            // A null or empty duration hides the text; otherwise it is shown with the new value.
            if (durationText.isNullOrEmpty()) {
                durationView?.isGone = true
            } else {
                durationView?.isVisible = true
                durationView?.text = durationText
            }
        }
    }

    /**
     * Pages one result fragment per itinerary; the list is read once from tabList() when the
     * adapter is built.
     */
    inner class ResultAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

        private val layoutInflater = LayoutInflater.from(context)
        var itineraryList: List<RouteTabs.Itinerary> = viewModel.tabList()

        override fun getItemCount(): Int = itineraryList.size

        override fun createFragment(position: Int): Fragment = ResultFragment.newInstance(itineraryList[position])

        override fun containsItem(itemId: Long): Boolean = true

        /**
         * Each page's id is its enum's hashCode, so one mode keeps one id.
         */
        override fun getItemId(position: Int): Long = itineraryList[position].hashCode().toLong()

        fun getView(position: Int): View {
            // Inflated with the tab layout as parent for layout params but not attached to it.
            val view = layoutInflater.inflate(R.layout.route_tab_layout, binding.tabLayout as ViewGroup, false)
            val iconAndColor = getItineraryIconAndColor(itineraryList[position])
            view.findViewById<ImageView>(R.id.icon).apply {
                setImageResource(iconAndColor.first)
                // The currently selected tab also sets the indicator colour, so the first selected
                // tab is coloured before the listener fires.
                if (position == binding.tabLayout.selectedTabPosition) {
                    setIconAndColor(iconAndColor.second, true)
                    binding.tabLayout.setSelectedTabIndicatorColor(this@RouteFragment.getCompatColor(iconAndColor.second))
                } else {
                    setIconAndColor(iconAndColor.second, false)
                }
            }
            return view
        }
    }

    companion object {
        /**
         * Above this tab count, setupTabLayout adds side padding to the tab row.
         */
        private const val DEFAULT_NUMBER_OF_TABS = 5
        /**
         * Duration in milliseconds of the journey-time container transition.
         */
        const val JOURNEY_TIME_UPDATED_ANIMATION_DURATION = 200L
        /**
         * Gap between pager pages, in dp.
         */
        private const val TAB_MARGIN_DP = 12
    }
}
