/*
 * Picks out list items that are FreeFloatingVehicle instances; any other ListItem returns false.
 */
package com.calberio.homearoundme.ui.aroundme.adapter

import com.calberio.homearoundme.data.model.aroundme.list.ListItem
import com.calberio.homearoundme.data.model.aroundme.list.proximity.FreeFloatingVehicle

internal object FreeFloatingVehiclePredicate : (ListItem) -> Boolean {
    override fun invoke(it: ListItem): Boolean = it is FreeFloatingVehicle
}
