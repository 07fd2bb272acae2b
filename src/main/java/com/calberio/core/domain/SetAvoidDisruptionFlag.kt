package com.calberio.core.domain

import com.ncapdevi.fragnav.NavigationFragment

/**
 * Asks the trip search screen to avoid disrupted lines. Without the route feature there is no such
 * screen and nothing is asked; the route feature registers its own implementation.
 */
open class SetAvoidDisruptionFlag {
    open operator fun invoke(flag: Boolean, fragment: NavigationFragment) = Unit
}
