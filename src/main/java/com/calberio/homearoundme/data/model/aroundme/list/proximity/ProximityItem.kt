package com.calberio.homearoundme.data.model.aroundme.list.proximity

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.calberio.homearoundme.data.model.aroundme.AroundMeItem
import com.calberio.homearoundme.data.model.aroundme.list.ListItem
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.action.Action

/**
 * A place or zone of the around-me list. distance is in metres from the searched position, null
 * when the server gives none.
 */
abstract class ProximityItem : ListItem(), AroundMeItem.Categorized {

    abstract val latLng: LatLng
    abstract val distance: Int?
    @get:DrawableRes abstract val iconRes: Int
    @get:ColorRes abstract val colorRes: Int

    /**
     * True once the item carries the data of its own detail request, so none is made again.
     */
    abstract var fetchedMoreInfo: Boolean

    override fun isTheSameAs(newItem: ListItem): Boolean =
        newItem::class == this::class && newItem.id == id

    override fun hasTheSameContentAs(newItem: ListItem): Boolean = newItem == this

    /**
     * The actions the server offers on the item.
     */
    interface Actions {
        val infoAction: Action?
        val secondaryActions: List<Action>
        val primaryAction: Action?
    }
}
