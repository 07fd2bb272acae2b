/*
 * Replaces the items matched by activeTripsFilter with the given items; removal runs first, so new
 * items survive.
 */
package com.`is`.android.views.home.bottomsheet

import com.calberio.core.feature.home.HomeItem

private class SetActiveTripsItemsUpdate internal constructor(private val items: List<HomeItem>) :
    (MutableList<HomeItem>) -> Unit {

    override fun invoke(list: MutableList<HomeItem>) {
        list.removeAll(activeTripsFilter)
        list.addAll(items)
    }
}
