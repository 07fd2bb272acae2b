package com.calberio.homearoundme.data.model.aroundme.list.proximity.zone

import com.calberio.core.ui.DetailViewInfo
import com.calberio.homearoundme.R
import com.calberio.homearoundme.data.model.aroundme.list.ListItem
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ProximityItem
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.action.Action
import com.calberio.model.core.data.layouts.ProximityFilters

/**
 * fetchedMoreInfo is mutable and, as a constructor property, takes part in equals and hashCode.
 */
data class ConstructionArea(
    override val id: String,
    val title: String,
    val description: String?,
    val duration: String?,
    override val shapes: List<ZoneShape>,
    override val fillColor: Int,
    override val strokeColor: Int,
    override val distance: Int,
    override var fetchedMoreInfo: Boolean,
    override val latLng: LatLng,
    override val infoAction: Action?,
    override val primaryAction: Action?,
    override val secondaryActions: List<Action>,
    override val categories: List<ProximityFilters.Category>,
) : ZoneItem(), ProximityItem.Actions {

    override val iconRes: Int = R.drawable.ic_roadwork
    override val colorRes: Int = R.color.around_me_roadblock_color

    /**
     * The unnamed null and emptyList() arguments are positional, so they must stay in these exact
     * slots.
     */
    override fun getDetailInfo(): DetailViewInfo = DetailViewInfo(
        icRes = R.drawable.ic_roadwork,
        colorRes = R.color.around_me_roadblock_color,
        tagRes = R.string.aroundme_construction,
        null,
        title = title,
        duration = duration,
        distance = distance,
        description = description,
        emptyList(),
    )

    /**
     * This check compares only id, while isTheSameAs compares every constructor property, so a
     * change to fetchedMoreInfo alone fails only isTheSameAs.
     */
    override fun hasTheSameContentAs(newItem: ListItem): Boolean {
        return when (newItem) {
            is ConstructionArea -> newItem.id == id
            else -> false
        }
    }

    override fun isTheSameAs(newItem: ListItem): Boolean {
        return when (newItem) {
            is ConstructionArea -> newItem == this
            else -> false
        }
    }
}
