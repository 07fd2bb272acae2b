/*
 * Finds the RouteFragment in the navigation stack of the given fragment and passes the route
 * refresh flag to its RouteViewModel.
 */
package com.calberio.route.domain

import com.calberio.route.ui.RouteFragment
import com.calberio.route.ui.RouteViewModel
import com.ncapdevi.fragnav.NavigationFragment
import org.koin.androidx.viewmodel.ext.android.getViewModel

class SetRouteRefreshFlag: com.calberio.core.domain.SetRouteRefreshFlag() {
    override fun invoke(flag: Boolean, fragment: NavigationFragment) {
        val navController = fragment.findNavController()

        val depth = navController.findFragmentDepth(RouteFragment::class.java)
        val routeFragment = navController.getFragmentAt(depth)

        // If getFragmentAt returns null for that depth, the flag is silently dropped.
        routeFragment?.getViewModel<RouteViewModel>()?.apply {
            setRefreshFlag(flag)
        }
    }
}
