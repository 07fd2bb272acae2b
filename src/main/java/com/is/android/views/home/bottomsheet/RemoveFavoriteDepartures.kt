/*
 * Removes, in place, every home item that the IsFavoriteDeparture predicate matches from the given
 * list.
 */
package com.`is`.android.views.home.bottomsheet

import com.calberio.core.feature.home.HomeItem

object RemoveFavoriteDepartures : (MutableList<HomeItem>) -> Unit {

    override fun invoke(list: MutableList<HomeItem>) {
        list.removeAll(IsFavoriteDeparture)
    }
}
