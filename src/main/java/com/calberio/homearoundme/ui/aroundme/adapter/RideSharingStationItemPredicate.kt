/*
 * Returns true only when a list item is a RideSharingStation.
 */
package com.calberio.homearoundme.ui.aroundme.adapter

import com.calberio.homearoundme.data.model.aroundme.list.ListItem
import com.calberio.homearoundme.data.model.aroundme.list.proximity.RideSharingStation

/**
 * RideSharingStation item Predicate
 */
internal object RideSharingStationItemPredicate : (ListItem) -> Boolean {
    /**
     * The is check tests the runtime type, so subtypes of RideSharingStation also match.
     */
    override fun invoke(it: ListItem) = it is RideSharingStation
}
