/*
 * Shows a line in a three-tab pager: its stop points by direction, its live vehicles and its
 * disruptions. newInstance packs the line, starting stop, tab, filter and direction into
 * arguments, and the fragment reads them back. The line and the selected tab are kept in a
 * LineDetailViewModel so both outlive the view. LinePagerAdapter turns each tab position into its
 * fragment and title.
 */
package com.`is`.android.views.schedules.stops

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.calberio.core.utilities.fragment.ViewPagerTabFragment
import com.calberio.model.core.data.transport.Modes
import com.`is`.android.R
import com.`is`.android.domain.network.location.line.Line
import com.`is`.android.domain.network.location.stop.StopArea
import com.`is`.android.sharedextensions.bundleOf
import com.`is`.android.views.MainCalbeRio
import com.`is`.android.views.disruptions.linedisruptionsv2.LineDisruptionsV2Fragment
import com.`is`.android.views.schedules.realtime.RealTimeFragment
import com.ncapdevi.fragnav.ToolbarOptions
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * A line: its stops by direction (tab 0), its vehicles on a map (tab 1) and its disruptions (tab
 * 2).
 */
class LineDetailTabFragment : ViewPagerTabFragment() {

    /**
     * These numbers are pager positions. getPageTitle, getItem and the clamp in onViewCreated rely
     * on 0, 1 and 2.
     */
    companion object {
        const val TAB_STOPS = 0
        const val TAB_REAL_TIME = 1
        const val TAB_DISRUPTIONS = 2

        private const val EXTRA_LINE = "LineDetailTabFragment.extra.line"
        private const val EXTRA_STOP_AREA = "LineDetailTabFragment.extra.stop_area"
        private const val EXTRA_SELECTED_TAB = "LineDetailTabFragment.extra.selected_tab"
        private const val EXTRA_TIME_FILTER_CURRENT = "LineDetailTabFragment.extra.time_filter_current"
        private const val EXTRA_DIRECTION = "LineDetailTabFragment.extra.direction"

        /**
         * stopArea, when given, is the stop first shown in the stops tab, in the given direction
         * ("OUTWARD" or "INWARD") or else the first one. isTimeFilterCurrent picks the disruptions
         * in progress or those to come.
         */
        fun newInstance(line: Line, stopArea: StopArea?, selectedTab: Int, isTimeFilterCurrent: Boolean, direction: String? = null): LineDetailTabFragment =
            LineDetailTabFragment().apply {
                arguments = bundleOf(
                    EXTRA_LINE to line,
                    EXTRA_STOP_AREA to stopArea,
                    EXTRA_SELECTED_TAB to selectedTab,
                    EXTRA_TIME_FILTER_CURRENT to isTimeFilterCurrent,
                    EXTRA_DIRECTION to direction
                )
            }

        /**
         * Opens the tab screen through the activity's navController.
         */
        fun showFragment(activity: MainCalbeRio, line: Line, stopArea: StopArea?, selectedTab: Int, isTimeFilterCurrent: Boolean, direction: String? = null) {
            activity.navController.navigate(newInstance(line, stopArea, selectedTab, isTimeFilterCurrent, direction))
        }
    }

    /**
     * Provided by Koin; holds the line and the selected tab across view rebuilds.
     */
    private val viewModel: LineDetailViewModel by viewModel()

    /**
     * Read from the view model first. Otherwise it is taken from the arguments, which must hold it
     * or the !! throws, and then stored back.
     */
    private val line: Line
        get() = viewModel.line ?: requireArguments().getParcelable<Line>(EXTRA_LINE)!!.also { viewModel.line = it }

    /**
     * The title is the long name, else the short name, else "".
     */
    override fun hasToolbar(): ToolbarOptions = ToolbarOptions(title = line.lname ?: line.sname ?: "")

    override fun buildAdapter(): ViewPagerTabFragment.NavigationAdapter {
        val arguments = requireArguments()
        // An absent time filter argument counts as true.
        return LinePagerAdapter(
            childFragmentManager,
            line,
            arguments.getParcelable(EXTRA_STOP_AREA),
            arguments.getString(EXTRA_DIRECTION),
            arguments.getBoolean(EXTRA_TIME_FILTER_CURRENT, true)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The tab the user last picked, kept in the view model, wins over the argument. With
        // neither, the pager opens on TAB_STOPS.
        val tab = viewModel.selectedTab ?: requireArguments().getInt(EXTRA_SELECTED_TAB, TAB_STOPS)
        // Out-of-range values are clamped: 5 becomes TAB_DISRUPTIONS and -1 becomes TAB_STOPS.
        pager.currentItem = tab.coerceIn(TAB_STOPS, TAB_DISRUPTIONS)
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Stored at each page change, so a rebuilt view returns to the same tab.
                viewModel.selectedTab = position
            }
        })
    }

    private inner class LinePagerAdapter(
        fm: FragmentManager,
        private val line: Line,
        private val stopArea: StopArea?,
        private val direction: String?,
        private val isTimeFilterCurrent: Boolean
    ) : ViewPagerTabFragment.NavigationAdapter(fm) {

        /**
         * Three pages, matching the three tab constants.
         */
        override fun getCount(): Int = 3

        /**
         * Any position other than TAB_STOPS and TAB_REAL_TIME gets the disruptions title.
         */
        override fun getPageTitle(position: Int): CharSequence = getString(
            when (position) {
                TAB_STOPS -> R.string.stops
                TAB_REAL_TIME -> R.string.line_detail_tab_real_time
                else -> R.string.disruptions_tab_board
            }
        )

        /**
         * Any position other than 0 and 1 builds the disruptions tab, where a null hasTwitter
         * counts as false.
         */
        override fun getItem(position: Int): Fragment = when (position) {
            TAB_STOPS -> LineStopPointsDirectionFragment.newInstance(line, stopArea, direction)
            TAB_REAL_TIME -> RealTimeFragment.newInstance(line.id, line.coloururl, Modes.fromEnumNullable(line.mode))
            else -> LineDisruptionsV2Fragment.newInstance(line.id, line.hasTwitter == true, isTimeFilterCurrent)
        }
    }
}
