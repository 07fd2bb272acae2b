/*
 * Returns true only when a list item is a StopArea instance, subtypes included, and false for
 * every other item.
 */
package com.calberio.homearoundme.ui.aroundme.adapter

import com.calberio.homearoundme.data.model.aroundme.list.ListItem
import com.calberio.homearoundme.data.model.aroundme.list.proximity.StopArea

/**
 * StopArea item Predicate
 */
internal object StopAreaItemPredicate : (ListItem) -> Boolean {
    override fun invoke(it: ListItem) = it is StopArea
}
