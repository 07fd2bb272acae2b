/*
 * Shows the schedules screen as a tabbed pager whose tabs come from the network layout's schedule
 * strings, with a favorites tab and line-mode tabs. buildAdapter turns those strings into
 * ScheduleTab values and hands them to ModePagerAdapter, and onViewCreated then wires a page
 * listener and picks the starting tab. Each page selection sends an analytics event through
 * SDKTagManager and, for line tabs, either opens search or hides the keyboard. Favorite-count
 * events from the view model, and onResume, can move the pager off the favorites tab when it is
 * empty.
 */
package com.`is`.android.views.schedules

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.calberio.core.util.extensions.maybeAs
import com.calberio.core.utilities.fragment.ViewPagerTabFragment
import com.calberio.log.Timber
import com.calberio.sdk.result.observeEvent
import com.calberio.sdktagmanager.SDKTagManager
import com.calberio.sdktagmanager.events.XitiChapters
import com.calberio.sdktagmanager.events.XitiEvents
import com.`is`.android.Contents
import com.`is`.android.R
import com.`is`.android.domain.favorites.FavoritesManager
import com.`is`.android.domain.favorites.favSchedules
import com.`is`.android.domain.network.NetworkLayoutOptions
import com.`is`.android.sharedextensions.hasParameter
import com.`is`.android.tools.Tools
import com.`is`.android.views.schedules.favoritesv2.FavoriteNextDeparturesV2Fragment
import com.`is`.android.views.schedules.lines.v2.LinesFragment
import com.ncapdevi.fragnav.NavigationFragment
import com.ncapdevi.fragnav.TabLayoutOptions
import com.ncapdevi.fragnav.ToolbarOptions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Locale

class SchedulesTabFragment : ViewPagerTabFragment() {
    /**
     * Set only in buildAdapter. The page listener reads it without a check, so it relies on
     * buildAdapter having run first.
     */
    private lateinit var adapter: ModePagerAdapter
    /**
     * Becomes true after setupPager has made its first tab choice. onResume repeats that choice
     * only once this is set.
     */
    private var pagerSwitchedFavoriteTab: Boolean = false

    /**
     * Koin resolves both injected dependencies lazily, on first access.
     */
    internal val sdkTagManager: SDKTagManager by inject()

    val favoritesManager: FavoritesManager by inject()

    private val viewModel by viewModel<SchedulesTabFragmentViewModel>()

    override fun getBotPaddingViews() = emptyList<View>()

    companion object {
        const val TAB_CONTEXT = "tab_context"
        fun newInstance(): SchedulesTabFragment = SchedulesTabFragment()
    }

    override fun hasToolbar(): ToolbarOptions = ToolbarOptions(
        title = getString(R.string.bottom_bar_item_schedules)
    )

    override fun provideTabLayoutOptions(): TabLayoutOptions.Builder? {
        // When the schedules_tabs_icon parameter is set, a fresh builder carrying only the
        // indicator colour replaces the parent's default options.
        val options = if (requireContext().hasParameter(R.bool.schedules_tabs_icon)) {
            TabLayoutOptions.Builder()
                .setIndicatorColor(ContextCompat.getColor(requireContext(), R.color.schedules_tab_indicator_color))
        } else {
            super.provideTabLayoutOptions()
        }
        return options
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupPager()

        // Acts only when the count reaches 0, the resource flag is on, and the favorites tab is
        // showing. If there is no favorites tab, indexOfFav gives -1, which never equals
        // currentItem, so nothing moves.
        viewModel.favoriteCountChanged.observeEvent(viewLifecycleOwner) {
            if (it == 0 && resources.getBoolean(R.bool.lines_move_away_from_favorites_when_empty)) {
                val currentSelectedTabPosition = pager.currentItem
                val favTabPosition = indexOfFav(pager)
                if (currentSelectedTabPosition == favTabPosition) {
                    // The switch runs after 200 ms on the view's lifecycle scope, so it is
                    // cancelled if the view is destroyed before then.
                    viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                        delay(200)
                        pager.setCurrentItem(indexOfFirstNotFav(pager))
                    }
                }
            }
        }
    }

    /**
     * Get the index of the first non-favorite tab in the current pager, or 0 if there is none
     */
    internal fun indexOfFirstNotFav(pager: ViewPager): Int = pager.adapter?.maybeAs<ModePagerAdapter>()?.tabs?.indexOfFirst { it !is ScheduleTab.Fav }?.takeIf { it != -1 } ?: 0

    /**
     * Get fav index in the current pager
     */
    internal fun indexOfFav(pager: ViewPager): Int = pager.adapter?.maybeAs<ModePagerAdapter>()?.tabs?.indexOfFirst { it is ScheduleTab.Fav } ?: -1

    override fun onResume() {
        super.onResume()
        // Repeats the starting-tab choice on return only when the favorites tab is showing, so a
        // tab the user picked elsewhere is kept.
        if (pagerSwitchedFavoriteTab && pager.currentItem == indexOfFav(pager)) {
            moveAwayFromFavoritesIfEmpty()
        }
    }

    /** Selects the first tab when favorite schedules exist, the second one otherwise. */
    private fun moveAwayFromFavoritesIfEmpty() {
        // Favorites are read on the IO dispatcher, and the pager is changed back on Main. The
        // method uses the fixed positions 0 and 1 instead of looking up where the tabs are.
        lifecycleScope.launch(Dispatchers.IO) {
            val favs = favoritesManager.favSchedules
            withContext(Dispatchers.Main) {
                // If there are favorites defined, switch to the favorites tab.
                val index = if (!favs.isNullOrEmpty()) 0 else 1
                pager.setCurrentItem(index)
            }
        }
    }

    private fun setupPager() {
        pager.addOnPageChangeListener(pageChangedListener)
        // Adding the listener does not report the page already on screen, so the current page is
        // reported once by hand, posted to run after the view's pending work.
        view?.post { pageChangedListener.onPageSelected(pager.currentItem) }
        // The flag lives on the fragment, not the view, so the initial move runs once per fragment
        // instance even if the view is recreated.
        if (!this.pagerSwitchedFavoriteTab) {
            this.pagerSwitchedFavoriteTab = true
            moveAwayFromFavoritesIfEmpty()
        }
    }

    override fun bottomHeightSet(bottomHeight: Int) {
        super.bottomHeightSet(bottomHeight)

        // Skipped until buildAdapter has set the adapter. Only child fragments whose view already
        // exists get the new height.
        if (::adapter.isInitialized) {
            for ((_, value) in adapter.fragments.entries) {
                // The cast throws ClassCastException if any adapter fragment is not a
                // NavigationFragment.
                val navigationFragment = value as NavigationFragment
                if (navigationFragment.view != null) {
                    navigationFragment.bottomHeightSet(bottomHeight)
                }
            }
        }
    }

    private val pageChangedListener: ViewPager.SimpleOnPageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            // A page whose fragment is not available yet produces no tracking and no keyboard
            // change.
            val fragment = adapter.getFragment(position)
            if (fragment != null) {
                when (fragment) {
                    is FavoriteNextDeparturesV2Fragment -> {
                        sdkTagManager.track(XitiEvents.SCHEDULES_WELCOME.value) {
                            xiti {
                                isTicketing = false
                                type = XitiEvents.TYPE_PAGE.value
                                chapter1 = XitiChapters.SCHEDULES.value
                                chapter2 = XitiChapters.MY_FAVOURITES.value
                            }
                        }
                    }

                    is LinesFragment -> {
                        fragment.getSelectedMode()?.mode?.let {
                            // The event name joins the schedules prefix, the welcome prefix and
                            // the lower-cased mode name, for example prefix + prefix + "bus".
                            sdkTagManager.track(XitiChapters.SCHEDULES_PREFIX.value + XitiEvents.WELCOME_PREFIX.value + sdkTagManager.getMode(it)?.lowercase(Locale.getDefault())) {
                                xiti {
                                    chapter1 = XitiChapters.SCHEDULES.value
                                    chapter2 = sdkTagManager.getMode(it)?.lowercase(Locale.getDefault())
                                }
                            }
                        }
                        // Special case.
                        // We want to leave focus to the search field (if there is only one search field),
                        // else, we want to hide the keyboard.
                        if (fragment.isLineModeSearchableOnly()) {
                            fragment.openSearchView()
                        } else {
                            Tools.hideKeyboard(activity)
                        }
                    }

                    else -> {
                        // Any other fragment type is not tracked; only a warning is logged.
                        Log.w("Tagging", "SchedulesTabFragment can't track fragment ${fragment::class}")
                    }
                }
            }
        }
    }

    /**
     * Parses each schedule string in order. A string that throws IllegalArgumentException is
     * logged and dropped, so the valid tabs keep their relative order. A null schedule gives an
     * empty list.
     */
    private fun NetworkLayoutOptions.createTabs(): List<ScheduleTab> {
        val result = mutableListOf<ScheduleTab>()

        schedule?.forEach { possibleStr ->
            try {
                result.add(ScheduleTab.fromString(possibleStr))
            } catch (iae: IllegalArgumentException) {
                Timber.w(iae)
            }
        }

        // Returns a read-only copy of the collected tabs.
        return result.toList()
    }

    /**
     * Left empty, so no tab icons are set here.
     */
    override fun setUpTabIcons() {
    }

    override fun buildAdapter(): ViewPagerTabFragment.NavigationAdapter {
        val tabs = mutableListOf<ScheduleTab?>()
        // If layouts is null, or no schedule string parses, the list holds a single null entry
        // instead of being empty. For example, ["x", "y"] with both invalid gives [null].
        Contents.get().network.layouts?.createTabs()?.takeIf { it.isNotEmpty() }?.let { safeTabs ->
            tabs.addAll(safeTabs)
        } ?: tabs.add(null)

        // Keeps the adapter in the field that the page listener and bottomHeightSet use.
        adapter = ModePagerAdapter(childFragmentManager, tabs, context)
        return adapter
    }
}
