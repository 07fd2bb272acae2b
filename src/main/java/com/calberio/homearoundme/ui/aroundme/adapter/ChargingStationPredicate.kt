/*
 * Matches list items that are ChargingStation instances with a plain type check; any other
 * ListItem returns false.
 */
package com.calberio.homearoundme.ui.aroundme.adapter

import com.calberio.homearoundme.data.model.aroundme.list.ListItem
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ChargingStation

internal object ChargingStationPredicate : (ListItem) -> Boolean {
    override fun invoke(it: ListItem): Boolean = it is ChargingStation
}
