/*
 * Selects bike park rows: true only when the ListItem is a BikePark or a subtype of it.
 */
package com.calberio.homearoundme.ui.aroundme.adapter

import com.calberio.homearoundme.data.model.aroundme.list.ListItem
import com.calberio.homearoundme.data.model.aroundme.list.proximity.BikePark

internal object BikeParkMatcher: Function1<ListItem, Boolean> {
    override fun invoke(item: ListItem): Boolean = item is BikePark
}
