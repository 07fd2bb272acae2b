/*
 * Removes, in place, every home item matching FavoritesDisruptionsFirstPredicate; the Boolean from
 * removeAll is discarded.
 */
package com.`is`.android.views.home.bottomsheet

import com.calberio.core.feature.home.HomeItem

object FavoritesDisruptionsFirstFilter : (MutableList<HomeItem>) -> Unit {
    override fun invoke(items: MutableList<HomeItem>) = items.removeAll(
        FavoritesDisruptionsFirstPredicate
    ).let { Unit }
}
