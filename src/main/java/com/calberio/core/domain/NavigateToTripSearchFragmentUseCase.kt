/*
 * Builds a JourneyRequest from an optional origin and destination and opens the route feature's
 * trip search screen by class name through navigateToFeatureFragment, with the request in its
 * arguments. A null place gives a null end in the request. When no date type is given, it defaults
 * to Now.
 */
package com.calberio.core.domain

import androidx.core.os.bundleOf
import com.calberio.core.util.navigateToFeatureFragment
import com.calberio.model.core.data.journey.JourneyRequest
import com.calberio.model.core.data.place.Poi
import com.ncapdevi.fragnav.NavController

/**
 * Opens the trip search with the given origin and destination, leaving now unless a date is given.
 */
class NavigateToTripSearchFragmentUseCase {
    operator fun invoke(
        navController: NavController, from: Poi?, to: Poi?,
        dateTime: JourneyRequest.RouteDateType = JourneyRequest.RouteDateType.Now,
    ) {
        val request = JourneyRequest(
            from = from?.let { JourneyRequest.From(it) },
            to = to?.let { JourneyRequest.To(it) },
            dateTime = dateTime,
        )
        navController.navigateToFeatureFragment(ROUTE_FRAGMENT, bundleOf(INTENT_PARAM to request))
    }

    private companion object {
        const val ROUTE_FRAGMENT = "com.calberio.route.ui.RouteFragment"
        /**
         * The argument key is built from the screen's class name, so the receiving screen has to
         * read the request under this same key.
         */
        const val INTENT_PARAM = "$ROUTE_FRAGMENT.intent-param"
    }
}
