/*
 * Supplies the disruption screen's pager with one page per DisruptionTab entry. Each page's title
 * comes from that tab's title resource, and each tab maps to a fragment: General and Line map to
 * DisruptionsFragment, and the four board tabs map to DisruptionsBoardsFragment with the matching
 * DisruptionsType.
 */
package com.`is`.android.views.disruptions

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.calberio.core.ui.generic.GenericErrorFragment
import com.calberio.core.utilities.fragment.ViewPagerTabFragment
import com.`is`.android.R
import com.`is`.android.sharedextensions.getSafeString
import com.`is`.android.views.disruptions.boards.DisruptionsBoardsFragment
import com.`is`.android.views.disruptions.boards.DisruptionsType

class ModePagerAdapter(fm: FragmentManager, private val tabs: List<DisruptionTab>, private val context: Context?) : ViewPagerTabFragment.NavigationAdapter(fm) {

	override fun getCount(): Int = tabs.size

	/**
	 * Returns an empty title when there is no context or when the tab's title cannot be resolved.
	 */
	override fun getPageTitle(position: Int): CharSequence {
		return if (context != null) {
            context.getSafeString(tabs.getOrNull(position)?.title) ?: ""
        } else {
            ""
        }
	}

	/**
	 * Always returns the fixed value 1, whatever tabs are present.
	 */
	override val mode: Int? get() {
		return 1
	}

	/**
	 * A position outside the tab list makes getOrNull return null, which falls through to the
	 * error fragment, as does any tab not matched above.
	 */
	override fun getItem(position: Int): Fragment = when (tabs.getOrNull(position)) {
        DisruptionTab.General ->{
            DisruptionsFragment.newInstance(DisruptionsFragment.DisruptionType.GENERAL)
        }
		DisruptionTab.Line ->{
            DisruptionsFragment.newInstance(DisruptionsFragment.DisruptionType.LINE)
        }
		DisruptionTab.Board -> {
           DisruptionsBoardsFragment.newInstance(DisruptionsType.BOARD)
        }
        DisruptionTab.BoardsLines -> {
            DisruptionsBoardsFragment.newInstance(DisruptionsType.BOARDS_LINES)
        }
        DisruptionTab.BoardsLinesDisruptionsOnly -> {
            DisruptionsBoardsFragment.newInstance(DisruptionsType.BOARDS_LINES_DISRUPTIONS_ONLY)
        }
        DisruptionTab.BoardsSubnetworks -> {
            DisruptionsBoardsFragment.newInstance(DisruptionsType.BOARDS_SUBNETWORKS)
        }
		else -> GenericErrorFragment.newInstance(context?.getSafeString(R.string.no_disruption_fragments_found))
	}.also { fragments[position] = it }

	/**
	 * Keyed by position, so creating the fragment for a position again replaces the one stored
	 * earlier.
	 */
	private val fragments = hashMapOf<Int, Fragment>() //Holding current fragments

}
