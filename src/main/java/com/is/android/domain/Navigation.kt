package com.`is`.android.domain

import androidx.lifecycle.lifecycleScope
import com.calberio.core.util.Feature
import com.calberio.model.core.data.place.Poi
import com.ncapdevi.fragnav.NavigationFragment

/**
 * Opens the trip search from [from] to [to]. A null origin lets the trip search start from the
 * user's position.
 */
fun NavigationFragment.goTo(from: Poi?, to: Poi?) {
    Feature.Route.startRouteWithParameters(this, from, to)
}

/**
 * Opens the place search for a destination, then the trip search from the origin the search
 * hands (the user's position) to the chosen place.
 */
fun NavigationFragment.launchSearch() {
    // A root fragment asked at start, by a launcher shortcut, is not attached yet: the search opens
    // once it is started.
    lifecycleScope.launchWhenStarted {
        val (origin, destination) = Feature.Search.getFromTo(requireActivity(), Feature.Search.SearchMode.DESTINATION)
        goTo(origin, destination)
    }
}
