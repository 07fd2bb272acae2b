/*
 * Holds the data for one item's detail view, such as texts, operator, position, an optional route,
 * info rows, actions and an optional fragment class, and compares items for list diffing.
 */
package com.calberio.model.core.data.serveractionsviews

import androidx.fragment.app.Fragment

import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.action.Action
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.util.adapters.DiffComparator

import kotlin.reflect.KClass

data class ItemDetailInfo(
    /**
     * item id, used to tell whether two items are the same
     */
    val id: String,

    val name: String? = null,

    val description: String? = null,

    val liveRealTimeDescription: String? = null,

    val detailedDescription: String? = null,

    val brand: AppNetwork.Operator,

    val latLng: LatLng? = null,

    val path: Path? = null,

    /**
     * list of details information
     **/
    val infoList: List<DetailInfoItem> = arrayListOf(),

    /**
     * primary action
     * */
    val primaryAction: Action?,

    /**
     * secondary actions
     * */
    val secondaryActions: List<Action>,

    val infoAction: Action?,

    var fragmentClass: KClass<out Fragment>? = null
) : DiffComparator<ItemDetailInfo> {

    /**
     * Only the id is compared, so an item whose other fields change still counts as the same
     * entry.
     */
    override fun isTheSameAs(newItem: ItemDetailInfo) = id == newItem.id

    /**
     * Data-class equality compares every constructor property, including the mutable fragmentClass
     * and the lists element by element.
     */
    override fun hasTheSameContentAs(newItem: ItemDetailInfo) = this == newItem

    /**
     * A route from one point to another, with its shape strings.
     */
    data class Path(
        val shapes: List<String>,
        val from: LatLng,
        val to: LatLng
    )
}
