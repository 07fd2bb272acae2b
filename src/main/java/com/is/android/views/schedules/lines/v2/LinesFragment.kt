/*
 * Shows a searchable list of transit lines and routes a tapped line to its detail screen.
 * LinesPresenter loads or filters the lines and calls back through the ILinesView methods, which
 * swap one of several prebuilt item lists into LinesAdapter and rebind it. Search takes one of two
 * paths chosen by NetworkIds.isStif(): the in-layout searchView2 forwards the query to the
 * presenter, while the options-menu search filters the adapter directly. Recent lines are kept in
 * RecentLinesManager and RecentItemsManager; a tap records the line, and a bottom-sheet menu
 * deletes one. The view-bound methods check that the view lifecycle is at least STARTED before
 * touching the binding.
 */
package com.`is`.android.views.schedules.lines.v2

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.widget.SearchView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.`is`.android.R
import com.calberio.core.ui.bottomsheetmenu.BottomSheetMenu
import com.calberio.core.ui.bottomsheetmenu.BottomSheetMenuItem
import com.calberio.log.Timber
import com.calberio.model.core.data.transport.Modes
import com.calberio.sdk.tools.KeyboardTools
import com.calberio.sdk.tools.fragment.autoClearedValue
import com.calberio.sdk.tools.setBottomScrollingInsets
import com.calberio.sdktagmanager.SDKTagManager
import com.calberio.sdktagmanager.events.Events
import com.calberio.sdktagmanager.trackbuilder.extras
import com.`is`.android.components.itemdecoration.VerticalSpaceItemDecoration
import com.`is`.android.databinding.SchedulesLinesFragmentBinding
import com.`is`.android.domain.network.NetworkIds
import com.`is`.android.domain.network.location.Locality
import com.`is`.android.domain.network.location.line.Line
import com.`is`.android.domain.network.location.line.recent.RecentLinesManager
import com.`is`.android.domain.network.location.stop.StopArea
import com.`is`.android.domain.qrcode.QRCodeManager
import com.`is`.android.sharedextensions.bundleOf
import com.`is`.android.tools.Tools
import com.`is`.android.views.MainCalbeRio
import com.`is`.android.views.base.behaviour.SearchableFragmentBehaviour
import com.`is`.android.views.schedules.base.IScheduleAdapterItem
import com.`is`.android.views.schedules.base.MenuClickListener
import com.`is`.android.views.schedules.base.RecentItemsManager
import com.`is`.android.views.schedules.base.RecentMenuInteractionListener
import com.`is`.android.views.schedules.base.ScheduleAdapterItem
import com.`is`.android.views.schedules.base.ScheduleEmptySearchDelegate
import com.`is`.android.views.schedules.base.ScheduleErrorDelegate
import com.`is`.android.views.schedules.base.ScheduleLoadingDelegate
import com.`is`.android.views.schedules.base.ScheduleSearchDelegate
import com.`is`.android.views.schedules.base.ScheduleTitleSectionDelegate
import com.`is`.android.views.schedules.base.SchedulesErrorClickListener
import com.`is`.android.views.schedules.base.SchedulesItemClickReceiver
import com.`is`.android.views.schedules.station.SchedulesStationsSelectionFragment
import com.`is`.android.views.schedules.stops.LineDetailTabFragment
import com.`is`.android.views.schedules.toddetail.TodDetailFragment
import com.ncapdevi.fragnav.NavigationFragment

/**
 * The fragment is its own query, close, item-click, recent-menu and error-retry listener, so the
 * adapter delegates and the presenter call back into this one object.
 */
class LinesFragment : NavigationFragment(),
    SearchView.OnQueryTextListener,
    ILinesView,
    SearchView.OnCloseListener,
    SchedulesItemClickReceiver,
    RecentMenuInteractionListener,
    SchedulesErrorClickListener {

    /**
     * Tied to the view lifecycle, so the binding is only valid between onCreateView and the view's
     * destruction; the STARTED checks below guard it.
     */
    private var binding: SchedulesLinesFragmentBinding by autoClearedValue()
    private var contextType: String? = null
    private var localityId: String? = null
    /**
     * Parsed back with Modes.valueOf, so the stored string must match a constant name exactly;
     * newInstance writes it with toString().
     */
    private val mode: Modes? by lazy {
        arguments?.getString(INTENT_LINE_MODE)?.let { Modes.valueOf(it) }
    }
    private var searchableBehaviour: SearchableFragmentBehaviour? = null
    private var selectedMode: Modes? = null
    /**
     * Stays null when there are no arguments, and every check compares it with true, so a missing
     * bundle acts as search disabled.
     */
    private var searchEnabled: Boolean? = null
    private lateinit var linesPresenter: LinesPresenter

    // Region List
    private lateinit var linesAdapter: LinesAdapter<IScheduleAdapterItem>
    /**
     * Prebuilt lists that the show methods swap into the adapter: loading and emptySearch are
     * filled once in onCreate, and search is rebuilt by updateRecentLines on every
     * showEmptySearch.
     */
    private var loading: MutableList<LinesAdapterItem> = mutableListOf()
    private var search: MutableList<LinesAdapterItem> = mutableListOf()
    private var emptySearch: MutableList<LinesAdapterItem> = mutableListOf()
    private var recentLinesManager: RecentLinesManager? = null

    /**
     * We store this value so we can restore it after a screen rotation
     */
    private var latestSearchInput: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        // Defaults to an empty string when the key is missing; newInstance always supplies it.
        contextType = arguments?.getString("tab_context", "")
        localityId = arguments?.getString(LOCALITY_ID, null)
        searchEnabled = arguments?.getBoolean(SEARCH_MODE_ENABLED, true)

        // The presenter is attached here, before any view exists, and is first asked for data in
        // onViewCreated.
        linesPresenter = LinesPresenter(contextType, false)
        linesPresenter.attachView(this)

        loading = mutableListOf(LinesAdapterItem(
                type = 12
        ))

        emptySearch = mutableListOf(LinesAdapterItem(
                type = 15
        ))

        val delegatesManager = AdapterDelegatesManager<List<IScheduleAdapterItem>>()
        // The host activity is cast to MainCalbeRio, so this fragment expects that activity as its
        // host.
        delegatesManager.addDelegate(
                LinesDelegate(
                        getLineClickListener(activity as MainCalbeRio, this),
                        getLineMenuClickListener(requireActivity(), this)
                )
        )
        delegatesManager.addDelegate(ScheduleLoadingDelegate())
        delegatesManager.addDelegate(ScheduleSearchDelegate(R.string.schedules_line_search_text))
        delegatesManager.addDelegate(ScheduleEmptySearchDelegate(R.string.schedules_line_empty_search_text))
        delegatesManager.addDelegate(ScheduleErrorDelegate(this))
        delegatesManager.addDelegate(ScheduleTitleSectionDelegate())

        linesAdapter = LinesAdapter(delegatesManager, this)

        recentLinesManager = RecentLinesManager(requireContext())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SchedulesLinesFragmentBinding.inflate(inflater, container, false)

        with(binding.recycleViewLines) {
            layoutManager = LinearLayoutManager(activity)
            adapter = linesAdapter

            val bottomPadding = resources.getDimensionPixelSize(R.dimen.recycler_view_bottom_padding)
            addItemDecoration(VerticalSpaceItemDecoration(bottomPadding))

            // The bottom padding adds the parent's bar height to the dimension, e.g. a 16 px
            // dimension and a 120 px parent bar give 136 px; bottomHeightSet later replaces the
            // parent's share.
            setPadding(
                    paddingLeft,
                    paddingTop,
                    paddingRight,
                    bottomPadding + ((parentFragment as? NavigationFragment)?.botPaddingHeight ?: 0)
            )
        }
        // Asks the host to rebuild the options menu, which runs onCreateOptionsMenu and
        // onPrepareOptionsMenu again for this fragment.
        activity?.invalidateOptionsMenu()
        return binding.root
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The menu search only exists on the non-isStif path; clearing the filter first means a
        // rebuilt menu starts with the full, unfiltered list.
        if (!NetworkIds.isStif() && searchEnabled == true) {
            menu.clear()
            linesAdapter.setFilterText("")
            linesAdapter.filter.filter("")
            inflater.inflate(R.menu.lines_menu, menu)
            searchableBehaviour = SearchableFragmentBehaviour(this, menu, R.string.schedules_search_line_hint)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)

        if (!NetworkIds.isStif() && searchEnabled == true) {
            // A boolean resource decides per build whether the QR code action shows; the item from
            // lines_menu is hidden otherwise.
            val hasQrCodeButton = resources.getBoolean(R.bool.has_schedules_stop_qr_code)
            if (hasQrCodeButton) {
                menu.findItem(R.id.action_qr_code).apply {
                    isVisible = true
                    setOnMenuItemClickListener {
                        try {
                            // The scan screen is reached by intent action and answers in
                            // onActivityResult under the same request code, 3001.
                            startActivityForResult(
                                    Intent("com.calberio.feature.barcode.SCAN_QR_CODE"),
                                    3001
                            )
                        } catch (e: Exception) {
                            // Starting the scan can fail, for example when no activity handles the
                            // action; the fragment logs it and shows a generic error toast instead
                            // of crashing.
                            Timber.w(e)
                            context?.let {
                                val toast = Toast.makeText(it, R.string.error_generic, Toast.LENGTH_SHORT)
                                toast.show()
                            }
                        }
                        // Returning false leaves the click unconsumed, so the menu's normal item
                        // handling still runs.
                        false
                    }
                }
            } else {
                menu.findItem(R.id.action_qr_code).apply {
                    isVisible = false
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The scan result is acted on only when the host is MainCalbeRio, because
        // QRCodeManager needs it.
        if (requestCode == 3001 && resultCode == Activity.RESULT_OK && activity is MainCalbeRio && data != null) {
            // The scanned text arrives under this extra key and may be null if the extra is
            // absent.
            val barCodeStr = data.getStringExtra("BARCODE_OBJECT")
            QRCodeManager(activity as MainCalbeRio).getQRCodeAction(barCodeStr)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are attached before the saved query is restored below, so on the searchView2
        // path the restored text reaches the presenter.
        initSearchView()
        // Exactly one data source is picked in priority order: a locality id wins over a mode, and
        // with neither the presenter's default init runs; e.g. newInstance(Modes.BUS) with no
        // locality filters by BUS.
        if (localityId != null) {
            linesPresenter.getLinesFromLocalityAPI(localityId!!)
        } else if (mode != null) {
            onFilterModeSelected(mode!!)
        } else {
            linesPresenter.init()
        }

        savedInstanceState?.getString(PREVIOUS_SEARCH)?.let {
            binding.searchView2.setQuery(it, true)
        }
    }

    override fun onStart() {
        super.onStart()
        linesPresenter.onStart()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (searchEnabled == true) {
            // Only latestSearchInput is saved, and only the searchView2 listener updates it, so on
            // the menu-search path an empty string is saved.
            outState.putString(PREVIOUS_SEARCH, latestSearchInput)
        }
    }

    override fun bottomHeightSet(height: Int) {
        // The bar height can be reported before or after the view exists, so it is ignored unless
        // the view is at least STARTED.
        if (!viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return

        with(binding.recycleViewLines) {
            setPadding(
                    paddingLeft,
                    paddingTop,
                    paddingRight,
                    resources.getDimensionPixelSize(R.dimen.recycler_view_bottom_padding) + height
            )
            setBottomScrollingInsets(false)
        }
    }

    // Region Search Bar Handling
    fun isLineModeSearchableOnly(): Boolean {
        // True only on the isStif path with the fragment opened for BUS; updateSearchViewDisplay
        // keeps the search open in that case.
        return NetworkIds.isStif() &&
                mode != null &&
                mode == Modes.BUS
    }

    private fun initSearchView() {
        // Only the isStif path uses searchView2; the other path's search lives in the options menu
        // built in onCreateOptionsMenu.
        if (NetworkIds.isStif()) {
            with(binding.searchView2) {
                setOnQueryTextListener(searchViewListener)
                setOnCloseListener(searchViewCloseListener)
            }
        }
    }

    fun openSearchView() {
        if (!viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return

        if (NetworkIds.isStif()) {
            // On this path the keyboard is shown and the container made visible; the menu path
            // delegates both to SearchableFragmentBehaviour.
            Tools.showKeyboard(activity, binding.searchView2)
            binding.searchContainer.visibility = View.VISIBLE
        } else {
            searchableBehaviour?.show()
        }
    }

    private fun closeSearchView() {
        if (!viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return

        if (NetworkIds.isStif()) {
            binding.searchContainer.visibility = View.GONE
        } else {
            searchableBehaviour?.close()
        }
    }
    // endregion

    private fun onFilterModeSelected(newMode: Modes) {
        // The mode is stored before filtering, so the presenter can read it back through
        // getSelectedMode during the call.
        selectedMode = newMode
        linesPresenter.filterLinesByMode(selectedMode)
        updateSearchViewDisplay()
    }

    private fun updateSearchViewDisplay() {
        if (!isLineModeSearchableOnly()) {
            closeSearchView()
        }
    }

    // Region Recent Searches
    private fun updateRecentLines() {
        // Rebuilt from scratch each time: with recent lines there is one history header followed
        // by one row per line, e.g. three recent lines give four items; with none a single
        // placeholder item is used.
        search.clear()
        val recentLines = recentLinesManager?.recentLines
        if (!recentLines.isNullOrEmpty()) {
            search.add(
                    LinesAdapterItem(
                            type = 10,
                            text = R.string.history
                    )
            )
            recentLines.forEach { line ->
                search.add(
                        LinesAdapterItem(
                                type = 2,
                                line = line
                        )
                )
            }
        } else {
            search.add(LinesAdapterItem(
                    type = 14
            ))
        }
    }
    // endregion

    // Region Search View Listeners Implementation
    override fun onClose(): Boolean {
        // Closing the menu search resets the filter to the full list; returning false lets
        // SearchView carry on with its default close handling.
        linesAdapter.setFilterText("")
        linesAdapter.filter.filter("")
        return false
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        // Nothing happens on submit, since filtering follows each keystroke in onQueryTextChange;
        // returning false keeps SearchView's default submit handling.
        return false
    }

    override fun onQueryTextChange(newText: String): Boolean {
        // The menu-search path filters the adapter locally; the text is stored in the adapter and
        // also run through its filter.
        linesAdapter.setFilterText(newText)
        linesAdapter.filter.filter(newText)
        return false
    }

    private val searchViewListener = object : SearchView.OnQueryTextListener {
        override fun onQueryTextSubmit(query: String): Boolean = false

        override fun onQueryTextChange(newText: String): Boolean {
            // Stores the text for onSaveInstanceState and lets the presenter decide what to show
            // for it.
            latestSearchInput = newText
            linesPresenter.filter(newText)
            return false
        }
    }

    private val searchViewCloseListener = SearchView.OnCloseListener {
        // Clearing goes through the presenter with an empty query rather than resetting the
        // adapter directly.
        linesPresenter.filter("")
        false
    }

    init {
        // Navigation events stay off for this fragment; the stations screen opened from the click
        // listener turns them on for itself.
        navigationEventsEnabled = false
    }

    // endregion Search View Listeners Implementation

    // region LinesViewImplementation
    override fun showLines(lines: List<Line>) {
        // Each line becomes one row that carries its disruptions, and the whole list is rebound.
        val items = lines.map { line ->
            LinesAdapterItem(
                    type = 1,
                    line = line,
                    disruptions = line.disruptions
            )
        }
        linesAdapter.setLines(items as MutableList<LinesAdapterItem>)
        linesAdapter.notifyDataSetChanged()
    }

    override fun showLoading() {
        // The adapter receives the shared list itself, so later edits to it would show on the next
        // rebind.
        linesAdapter.setItems(loading)
        linesAdapter.notifyDataSetChanged()
    }

    override fun showEmptySearch() {
        updateRecentLines()
        linesAdapter.setItems(search)
        linesAdapter.notifyDataSetChanged()
    }

    override fun showEmptySearchResults() {
        linesAdapter.setItems(emptySearch)
        linesAdapter.notifyDataSetChanged()
    }

    override fun showError(errorImageRes: Int?, errorTextRes: Int?) {
        // The error row carries the image and text resources as given; either may be null.
        linesAdapter.setItems(listOf(ScheduleAdapterItem(
                type = 13,
                errorImageRes = errorImageRes,
                errorTextRes = errorTextRes
        )))
        linesAdapter.notifyDataSetChanged()
    }

    override fun onRefreshErrorClicked() {
        // A retry always restarts with init, whichever source was loaded first.
        linesPresenter.init()
    }

    override fun getSelectedMode() = selectedMode
    // endregion

    // region LinesView Implementation
    override fun getLineFromAdapter(view: View): Line? {
        // Maps a clicked row view back to its line, or null when the row is not a line row or the
        // view is gone.
        return getItemForItemView(view)?.line
    }

    override fun getLocalityFromAdapter(view: View): Locality? {
        return null
    }

    override fun getStopFromAdapter(view: View): StopArea? {
        return null
    }

    private fun getItemForItemView(itemView: View): LinesAdapterItem? {
        if (!viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return null
        val recyclerView = binding.recycleViewLines
        // findContainingViewHolder accepts any view inside a row; a row that is not laid out yet
        // reports NO_POSITION and is treated as no item.
        val position = recyclerView.findContainingViewHolder(itemView)?.adapterPosition ?: return null
        if (position == RecyclerView.NO_POSITION) return null
        // Rows of another type, such as the error row, fail the cast and give null.
        return linesAdapter.getItem(position) as? LinesAdapterItem
    }
    // endregion LinesView Implementation

    // region RecentClickListener
    override fun onRemoveRecentClick(view: View, adapterPosition: Int) {
        // The copy is edited and handed back to the adapter, then the removed row is animated out
        // at its adapter position; e.g. adapter position 3 removes list index 2.
        val updatedRecentSearches =
            linesAdapter.itemsSrc(2).toMutableList() as MutableList<LinesAdapterItem>
        // The first adapter row is the section title, hence the offset
        val item = updatedRecentSearches.removeAt(adapterPosition - 1)
        linesAdapter.setItems(
                listOf(LinesAdapterItem(type = 10, text = R.string.history)) + updatedRecentSearches
        )
        linesAdapter.notifyItemRemoved(adapterPosition)

        // On the isStif path the line is removed from RecentLinesManager, which requires a
        // non-null line, and the list is rebuilt; otherwise the RecentItemsManager entry is
        // deleted and the adapter keeps the edited list.
        if (NetworkIds.isStif()) {
            recentLinesManager?.removeRecentLines(item.line!!)
            updateRecentLines()
            showEmptySearch()
        } else if (context != null && item.line != null) {
            RecentItemsManager.getInstance(requireContext()).delete(item.line)
        }
    }
    // endregion

    companion object {

        private const val INTENT_LINE_MODE = "intent_line_mode"
        const val LOCALITY_ID = "locality_id"
        const val SEARCH_MODE_ENABLED = "search_mode_enabled"
        private const val PREVIOUS_SEARCH = "previous_search"

        /**
         * When user clicks a line: records it as recent and opens its detail
         */
        fun getLineClickListener(fragmentActivity: MainCalbeRio, fromView: SchedulesItemClickReceiver): View.OnClickListener {
            // Built in the companion so any SchedulesItemClickReceiver can use it; the line is
            // looked up from the clicked view when the click happens.
            return View.OnClickListener { view ->
                fromView.getLineFromAdapter(view).let { line ->
                    if (line == null || line.id == null) {
                        Timber.i("onListItemClicked: line or lineId null!")
                    } else {
                        // Only BUS lines are added to RecentLinesManager's history, while every
                        // line goes to RecentItemsManager below.
                        if (Modes.fromEnum(line.mode) == Modes.BUS) {
                            RecentLinesManager(view.context).addBusLineHistory(line)
                            KeyboardTools.hideKeyboard(fragmentActivity)
                        }
                        trackLineMode(line, fragmentActivity.viewModel.sdkTagManager)
                        KeyboardTools.hideKeyboard(fragmentActivity)
                        RecentItemsManager.getInstance(view.context).add(line)
                        // TOD lines open TodDetailFragment, a line of the Train tab the pick of
                        // its stations, a screen of its own: its navigation events clear the
                        // Schedules bars above it. All other modes open LineDetailTabFragment.
                        if (Modes.fromEnum(line.mode) == Modes.TOD) {
                            fragmentActivity.navController.navigate(TodDetailFragment.newInstance(line.id))
                        } else if ((fromView as? LinesFragment)?.mode == Modes.TRAIN) {
                            fragmentActivity.navController.navigate(SchedulesStationsSelectionFragment.newInstance(line).apply { navigationEventsEnabled = true })
                        } else {
                            LineDetailTabFragment.showFragment(fragmentActivity, line, null, 0, true, null)
                        }
                    }
                }
            }
        }

        private fun trackLineMode(line: Line, sdkTagManager: SDKTagManager) {
            // Sends one SCHEDULES_LINE event whose extras hold the line's short name and its mode.
            sdkTagManager.track {
                mixpanel(
                    Events.SCHEDULES_LINE.value
                ) {
                    extras {
                        extra(Events.LINE.value to line.sname)
                        extra(Events.LINE_CATEGORIE.value to line.mode)
                    }
                }
            }
        }

        /**
         * When user is removing line in recent list
         */
        fun getLineMenuClickListener(
                activity: FragmentActivity,
                interactionListener: RecentMenuInteractionListener
        ): MenuClickListener {
            return object : MenuClickListener {
                /**
                 * The position is captured when the menu opens, so the delete uses the row's
                 * position at that moment.
                 */
                override fun onMenuClick(view: View, adapterPosition: Int) {
                    BottomSheetMenu.show(
                        activity, mutableListOf(
                            BottomSheetMenuItem(
                                R.drawable.ic_delete_black_24dp,
                                R.string.delete,
                                interaction = {
                                    interactionListener.onRemoveRecentClick(view, adapterPosition)
                                }
                            )
                        )
                    )
                }
            }
        }

        /**
         * Search mode is not set here, so it defaults to enabled; a null mode leaves the mode key
         * out and the fragment loads through init.
         */
        fun newInstance(mode: Modes? = null): NavigationFragment {
            return LinesFragment().apply {
                arguments = bundleOf(
                        "tab_context" to "PT_SCHEDULES_LINES_V1"
                )
                mode?.let { arguments?.putString(INTENT_LINE_MODE, it.toString()) }
            }
        }
    }
}
