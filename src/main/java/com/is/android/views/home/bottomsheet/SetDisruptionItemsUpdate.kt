/*
 * Replaces every item matched by disruptionFilter with the given items, appended at the end of the
 * list.
 */
package com.`is`.android.views.home.bottomsheet

import com.calberio.core.feature.home.HomeItem

private class SetDisruptionItemsUpdate internal constructor(private val items: List<HomeItem>) :
    (MutableList<HomeItem>) -> Unit {

    override fun invoke(list: MutableList<HomeItem>) {
        list.removeAll(disruptionFilter)
        list.addAll(items)
    }
}
