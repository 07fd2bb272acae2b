/*
 * Replaces every item matched by favoritesFilter with the given items, appended at the list's end.
 */
package com.`is`.android.views.home.bottomsheet

import com.calberio.core.feature.home.HomeItem

private class SetFavoritesItemsUpdate(private val items: List<HomeItem>) :
    (MutableList<HomeItem>) -> Unit {
    override fun invoke(list: MutableList<HomeItem>) {
        list.removeAll(favoritesFilter)
        list.addAll(items)
    }
}
