/*
 * Holds one ridesharing ad's display data and lets a diffing adapter compare two versions of it.
 */
package com.calberio.model.core.data.serveractionsviews.ridesharingaddetail

import com.calberio.model.core.data.action.Action
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.util.adapters.DiffComparator
import java.util.Date

data class RidesharingAdItem(
    val id: Int,
    val name: String,
    val modeNameRes: Int,
    val from: String,
    val to: String,
    val departureDate: Date,
    val arrivalDate: Date,
    val operator: AppNetwork.Operator,
    val distance: Int?,
    val price: Double = 0.0,
    val actions: List<Action> = emptyList()
) : DiffComparator<RidesharingAdItem> {

    /**
     * Identity uses id only, so an ad whose other fields changed still matches as the same item.
     */
    override fun isTheSameAs(newItem: RidesharingAdItem): Boolean = id == newItem.id

    /**
     * Data-class equality checks all eleven constructor fields, the actions list included.
     */
    override fun hasTheSameContentAs(newItem: RidesharingAdItem): Boolean = this == newItem
}
