/*
 * Selects bike sharing station rows: true only when the ListItem is a BikeSharingStation or one of
 * its subtypes.
 */
package com.calberio.homearoundme.ui.aroundme.adapter

import com.calberio.homearoundme.data.model.aroundme.list.ListItem
import com.calberio.homearoundme.data.model.aroundme.list.proximity.BikeSharingStation

internal object BikeSharingStationMatcher: Function1<ListItem, Boolean> {
    override fun invoke(item: ListItem): Boolean = item is BikeSharingStation
}
