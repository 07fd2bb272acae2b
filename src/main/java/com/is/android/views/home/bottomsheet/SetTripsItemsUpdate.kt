/*
 * Replaces every item matched by tripsFilter with the given items, appended at the list's end.
 */
package com.`is`.android.views.home.bottomsheet

import com.calberio.core.feature.home.HomeItem

private class SetTripsItemsUpdate(private val items: List<HomeItem>) :
    (MutableList<HomeItem>) -> Unit {
    override fun invoke(list: MutableList<HomeItem>) {
        list.removeAll(tripsFilter)
        list.addAll(items)
    }
}
