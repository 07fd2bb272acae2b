/*
 * Card item grouping a count and a list of ridesharing ads, where both comparisons rely only on
 * the ads list and ignore the other two properties.
 */
package com.`is`.android.views.home.bottomsheet.adapter

import com.calberio.core.feature.home.HomeItem
import com.`is`.android.data.ridesharing.RidesharingAd

data class ProposedTrip(
    val howMany: Int,
    val ads: List<RidesharingAd>,
    override val cardOptions: HomeItem.CardOptions? = null
) : HomeItem(), HomeItem.Card {

    /**
     * List equality compares ads element by element in order, using each ad's equals.
     */
    override fun isTheSameAs(newItem: HomeItem): Boolean {
        return when (newItem) {
            is ProposedTrip -> ads == newItem.ads
            else -> false
        }
    }

    /**
     * With equal ads, howMany values of 2 and 3 still report the same content, as do differing
     * cardOptions.
     */
    override fun hasTheSameContentAs(newItem: HomeItem): Boolean {
        return when (newItem) {
            is ProposedTrip -> ads == newItem.ads
            else -> false
        }
    }
}
