/*
 * Removes, in place, every home item matching FavoritesDisruptionsSecondPredicate; the Boolean
 * from removeAll is discarded.
 */
package com.`is`.android.views.home.bottomsheet

import com.calberio.core.feature.home.HomeItem

object FavoritesDisruptionsSecondFilter : (MutableList<HomeItem>) -> Unit {
    override fun invoke(items: MutableList<HomeItem>) = items.removeAll(
        FavoritesDisruptionsSecondPredicate
    ).let { Unit }
}
