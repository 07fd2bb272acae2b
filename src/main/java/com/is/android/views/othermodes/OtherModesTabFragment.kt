/*
 * Builds a tab page per name in R.array.other_modes_tabs. Each name is resolved with
 * OtherModesTab.fromString, and the page fragment is chosen by that tab. Pages are created through
 * the child fragment manager.
 */
package com.`is`.android.views.othermodes

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.calberio.core.utilities.fragment.ViewPagerTabFragment
import com.calberio.log.Timber
import com.`is`.android.R
import com.`is`.android.views.ridesharing.RidesharingFragment
import com.`is`.android.views.thematicmap.ui.ThematicMapFragment
import com.ncapdevi.fragnav.ToolbarOptions

/**
 * The modes other than public transport, one tab each as R.array.other_modes_tabs names them: the
 * places of the mode around the user, the ride sharing screen, or the road traffic map.
 */
class OtherModesTabFragment : ViewPagerTabFragment() {

    override fun hasToolbar(): ToolbarOptions = ToolbarOptions(title = getString(R.string.other_modes_title))

    override fun buildAdapter(): ViewPagerTabFragment.NavigationAdapter {
        // Unknown names are logged and skipped.
        val tabs = resources.getStringArray(R.array.other_modes_tabs).mapNotNull { name ->
            try {
                // The raw name is kept beside the tab because place pages receive the name, not
                // the tab, as their argument.
                name to OtherModesTab.fromString(name)
            } catch (e: IllegalArgumentException) {
                // A name that fromString rejects is logged and dropped by mapNotNull, so the other
                // tabs keep their array order and the screen still opens.
                Timber.w(e)
                null
            }
        }
        return OtherModesPagerAdapter(childFragmentManager, tabs)
    }

    private inner class OtherModesPagerAdapter(
        fm: FragmentManager,
        private val tabs: List<Pair<String, OtherModesTab>>
    ) : ViewPagerTabFragment.NavigationAdapter(fm) {

        override fun getCount(): Int = tabs.size

        override fun getPageTitle(position: Int): CharSequence = getString(tabs[position].second.title)

        override fun getItem(position: Int): Fragment {
            val (name, tab) = tabs[position]
            return when (tab) {
                OtherModesTab.CarTraffic -> ThematicMapFragment()
                // Ride sharing is also the menu's own screen; used as a page here, its navigation
                // events are turned off.
                OtherModesTab.RideSharing -> RidesharingFragment().apply { navigationEventsEnabled = false }
                else -> OtherModePlacesFragment.newInstance(name)
            }
        }
    }
}
