/*
 * Decides delegate matching by checking only whether the item is a HorizontalRecyclerItem.
 */
package com.`is`.android.views.rocket.ui

import com.calberio.core.feature.rocket.HorizontalRecyclerItem

object HorizontalRecyclerMatcher : (Any, List<Any>, Int) -> Boolean {
    override operator fun invoke(item: Any, items: List<Any>, position: Int): Boolean {
        return item is HorizontalRecyclerItem
    }
}
