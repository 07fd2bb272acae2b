/*
 * Finds the RouteFragment in the navigation stack of the given fragment and passes the
 * avoid-disruption flag to its RouteViewModel.
 */
package com.calberio.route.domain

import com.calberio.route.ui.RouteFragment
import com.calberio.route.ui.RouteViewModel
import com.ncapdevi.fragnav.NavigationFragment
import org.koin.androidx.viewmodel.ext.android.getViewModel

class SetAvoidDisruptionFlag: com.calberio.core.domain.SetAvoidDisruptionFlag() {

    override fun invoke(flag: Boolean, fragment: NavigationFragment) {
        val navController = fragment.findNavController()
        val depth = navController.findFragmentDepth(RouteFragment::class.java)
        val routeFragment = navController.getFragmentAt(depth)

        // The safe calls make this a no-op when getFragmentAt yields null for the found depth.
        routeFragment?.getViewModel<RouteViewModel>()?.apply {
            setAvoidDisruptionFlag(flag)
        }
    }
}
