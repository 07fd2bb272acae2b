/*
 * Returns true only when a list item is a TodZone instance, subtypes included, and false for all
 * other items.
 */
package com.calberio.homearoundme.ui.aroundme.adapter

import com.calberio.homearoundme.data.model.aroundme.list.ListItem
import com.calberio.homearoundme.data.model.aroundme.list.proximity.zone.TodZone

/**
 * TodZone item Predicate
 */
internal object TodZonePredicate : (ListItem) -> Boolean {
    override fun invoke(it: ListItem) = it is TodZone
}
