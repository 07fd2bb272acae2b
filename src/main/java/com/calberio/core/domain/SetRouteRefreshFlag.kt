package com.calberio.core.domain

import com.ncapdevi.fragnav.NavigationFragment

/**
 * Asks the trip search screen to search again when it shows. Without the route feature there is no
 * such screen and nothing is asked; the route feature registers its own implementation.
 */
open class SetRouteRefreshFlag {
    open operator fun invoke(flag: Boolean, fragment: NavigationFragment) = Unit
}
