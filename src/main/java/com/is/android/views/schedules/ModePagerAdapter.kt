package com.`is`.android.views.schedules

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.calberio.core.ui.generic.GenericErrorFragment
import com.calberio.core.utilities.fragment.ViewPagerTabFragment
import com.calberio.model.core.data.transport.Modes
import com.`is`.android.R
import com.`is`.android.sharedextensions.getSafeString
import com.`is`.android.views.schedules.airports.AirportsFragment
import com.`is`.android.views.schedules.favoritesv2.FavoriteNextDeparturesV2Fragment
import com.`is`.android.views.schedules.lines.v2.LinesFragment

/**
 * Pages of the schedules tab, one per ScheduleTab. A null tab (no tab configured) shows the lines
 * of every mode. The Stops and MultiSearch tabs have no screen in the tree: they show the error page.
 */
class ModePagerAdapter(
    fm: FragmentManager,
    val tabs: List<ScheduleTab?>,
    private val context: Context?
) : ViewPagerTabFragment.NavigationAdapter(fm) {

    /**
     * The latest fragment made for each position.
     */
    val fragments = hashMapOf<Int, Fragment>()

    override fun getCount(): Int = tabs.size

    override fun getPageTitle(position: Int): CharSequence {
        val title = tabs.getOrNull(position)?.title ?: R.string.schedules_tab_lines_title
        return context?.getSafeString(title) ?: ""
    }

    fun getFragment(position: Int): Fragment? = fragments[position]

    override fun getItem(position: Int): Fragment = when (val tab = tabs.getOrNull(position)) {
        null -> LinesFragment.newInstance()
        ScheduleTab.Fav -> FavoriteNextDeparturesV2Fragment.newInstance()
        is ScheduleTab.Lines -> LinesFragment.newInstance(tab.mode)
        // The train lines; one opens the pick of its departure and arrival stations.
        ScheduleTab.Train -> LinesFragment.newInstance(Modes.TRAIN)
        ScheduleTab.Flight -> AirportsFragment.newInstance()
        else -> GenericErrorFragment.newInstance(context?.getSafeString(R.string.no_schedules_fragments_found))
    }.also { fragments[position] = it }
}
