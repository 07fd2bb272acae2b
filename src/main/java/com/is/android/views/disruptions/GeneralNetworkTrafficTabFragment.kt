package com.`is`.android.views.disruptions

import com.calberio.core.utilities.fragment.ViewPagerTabFragment
import com.calberio.log.Timber
import com.`is`.android.R
import com.ncapdevi.fragnav.ToolbarOptions

/**
 * The traffic info section: one tab per entry of R.array.disruptions_tabs, by DisruptionTab name
 * and in order.
 */
class GeneralNetworkTrafficTabFragment : ViewPagerTabFragment() {

    companion object {
        fun newInstance(): GeneralNetworkTrafficTabFragment = GeneralNetworkTrafficTabFragment()
    }

    override fun hasToolbar(): ToolbarOptions = ToolbarOptions(title = getString(R.string.bottom_bar_item_info_traffic))

    override fun buildAdapter(): ViewPagerTabFragment.NavigationAdapter {
        // Unknown names are logged and skipped; with none left, the board alone is shown.
        val tabs = resources.getStringArray(R.array.disruptions_tabs).mapNotNull { name ->
            try {
                DisruptionTab.fromString(name)
            } catch (e: IllegalArgumentException) {
                Timber.w(e)
                null
            }
        }.ifEmpty { listOf(DisruptionTab.Board) }
        return ModePagerAdapter(childFragmentManager, tabs, context)
    }
}
