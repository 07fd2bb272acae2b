/*
 * Selects car sharing station rows: true only when the ListItem is a CarSharingStation or one of
 * its subtypes.
 */
package com.calberio.homearoundme.ui.aroundme.adapter

import com.calberio.homearoundme.data.model.aroundme.list.ListItem
import com.calberio.homearoundme.data.model.aroundme.list.proximity.CarSharingStation

internal object CarSharingStationMatcher: Function1<ListItem, Boolean> {
    override fun invoke(item: ListItem): Boolean = item is CarSharingStation
}
