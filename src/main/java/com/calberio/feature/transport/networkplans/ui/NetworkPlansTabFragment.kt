/*
 * Builds a pager whose pages follow NetworkPlansTabViewModel.tabs: the SCHEMATIC source gets a
 * NetworkSchematicPlanFragment, every other source a NetworkPlansFragment built from the source
 * name. Titles come from the same list, so page order and title order always match.
 */
package com.calberio.feature.transport.networkplans.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.calberio.core.utilities.fragment.ViewPagerTabFragment
import com.calberio.feature.transport.R
import com.calberio.model.core.data.plans.PlanInfo
import com.ncapdevi.fragnav.ToolbarOptions
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * One tab per plan source of the network: regional and local plan lists and the schematic plan.
 * The tab named by the INTENT-TAB-CONTEXT argument opens first.
 */
class NetworkPlansTabFragment : ViewPagerTabFragment() {

    private val viewModel: NetworkPlansTabViewModel by viewModel()

    override fun hasToolbar(): ToolbarOptions = ToolbarOptions(title = getString(R.string.nav_networkplans))

    override fun buildAdapter(): NavigationAdapter {
        // tabs is recomputed on every read, so the adapter keeps this one list for its items,
        // count and titles.
        val tabs = viewModel.tabs
        return object : NavigationAdapter(childFragmentManager) {
            override fun getItem(position: Int): Fragment = when (val source = tabs[position]) {
                PlanInfo.Source.SCHEMATIC -> NetworkSchematicPlanFragment.newInstance()
                else -> NetworkPlansFragment.newInstance(source.name, null)
            }

            override fun getCount(): Int = tabs.size

            /**
             * Any source other than REGIONAL and LOCAL, SCHEMATIC included, gets the schematic
             * title.
             */
            override fun getPageTitle(position: Int): CharSequence = getString(
                when (tabs[position]) {
                    PlanInfo.Source.REGIONAL -> R.string.network_plans_tab_regional
                    PlanInfo.Source.LOCAL -> R.string.network_plans_tab_local
                    else -> R.string.network_plans_tab_schematic
                }
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The requested tab is selected once, when the screen opens.
        if (savedInstanceState == null) {
            // Matching ignores case, so an argument of local selects the LOCAL page; an unmatched
            // name gives -1, which takeIf drops, leaving the current page as it is.
            arguments?.getString(INTENT_TAB_CONTEXT)
                ?.let { context -> viewModel.tabs.indexOfFirst { it.name.equals(context, ignoreCase = true) } }
                ?.takeIf { it >= 0 }
                ?.let { pager.currentItem = it }
        }
    }

    companion object {
        private const val INTENT_TAB_CONTEXT = "com.calberio.feature.transport.networkplans.ui.INTENT-TAB-CONTEXT"
    }
}
