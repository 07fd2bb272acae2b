package com.calberio.route.ui.result

/**
 * What the price of a result shows.
 */
sealed class PricingDisplay {
    /** No price known. */
    object Empty : PricingDisplay()

    /** Covered by the user's subscription. */
    object Covered : PricingDisplay()

    /** An operator leg: the price is where it starts. */
    object StartingAt : PricingDisplay()

    /** Only part of the trip is priced. */
    object Partial : PricingDisplay()

    object Free : PricingDisplay()

    object KnownPrice : PricingDisplay()
}
