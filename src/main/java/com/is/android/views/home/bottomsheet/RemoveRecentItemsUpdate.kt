/*
 * Replaces every item matched by recentFilter with the given items, which are appended at the
 * list's end.
 */
package com.`is`.android.views.home.bottomsheet

import com.calberio.core.feature.home.HomeItem

private class RemoveRecentItemsUpdate internal constructor(private val items: List<HomeItem>) :
    (MutableList<HomeItem>) -> Unit {

    override fun invoke(list: MutableList<HomeItem>) {
        list.removeAll(recentFilter)
        list.addAll(items)
    }
}
