/*
 * A tabbed favorites screen. The destinations tab is always shown; the lines tab appears only when
 * the view model reports favorite lines. The view model is told the view loaded only on a first
 * creation, not on a restore.
 */
package com.`is`.android.views.favorites

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.calberio.core.utilities.fragment.ViewPagerTabFragment
import com.`is`.android.R
import com.`is`.android.views.favorites.favoritedestinations.FavoriteDestinationListFragment
import com.`is`.android.views.favorites.favoritedestinations.viewmodel.FavoriteDestinationsFragmentViewModel
import com.`is`.android.views.favorites.favoritelines.FavoritesLinesFragment
import com.ncapdevi.fragnav.ToolbarOptions
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The favorites of the menu: the favorite destinations, and the favorite lines when the network
 * has them, each in its tab.
 */
class FavoriteTabFragment : ViewPagerTabFragment() {

    private val viewModel: FavoriteDestinationsFragmentViewModel by viewModel()

    override fun hasToolbar() = ToolbarOptions(title = getString(R.string.menu_item_favorites))

    override fun buildAdapter(): NavigationAdapter = object : NavigationAdapter(childFragmentManager) {
        // Read once, when this adapter is built. Later changes do not alter its tab count.
        private val withLines = viewModel.hasFavoriteLines

        // Position 0 is always destinations, and any other position is lines. The lines tab exists
        // only when withLines gives a count of 2.
        override fun getItem(position: Int): Fragment =
            if (position == 0) FavoriteDestinationListFragment.newInstance() else FavoritesLinesFragment()

        override fun getCount(): Int = if (withLines) 2 else 1

        override fun getPageTitle(position: Int): CharSequence =
            getString(if (position == 0) R.string.favorite_tab_places else R.string.favorite_tab_lines)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState == null) viewModel.onViewLoaded()
    }
}
