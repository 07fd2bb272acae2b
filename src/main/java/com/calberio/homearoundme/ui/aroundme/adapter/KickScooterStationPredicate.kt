/*
 * Matches list items that are KickScooterStation instances through a type check; every other
 * ListItem returns false.
 */
package com.calberio.homearoundme.ui.aroundme.adapter

import com.calberio.homearoundme.data.model.aroundme.list.ListItem
import com.calberio.homearoundme.data.model.aroundme.list.proximity.KickScooterStation

internal object KickScooterStationPredicate : (ListItem) -> Boolean {
    override fun invoke(it: ListItem): Boolean = it is KickScooterStation
}
