/*
 * Holds a ticket point of sale with no operator brand. toProximityItem builds it from the place's
 * latLng and sets info by name from this.info, because in that lambda the name info refers to the
 * info action.
 */
package com.calberio.homearoundme.data.model.aroundme.list.proximity

import com.calberio.homearoundme.R
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.action.Action
import com.calberio.model.core.data.layouts.ProximityFilters

/**
 * A ticket point of sale near the user; info is its opening information.
 */
data class PointOfSale(
    override val id: String,
    override val distance: Int,
    override val latLng: LatLng,
    override val infoAction: Action?,
    override val secondaryActions: List<Action>,
    override val primaryAction: Action?,
    override val categories: List<ProximityFilters.Category>,
    val name: String,
    val info: String? = null,
    override var fetchedMoreInfo: Boolean = false
) : ProximityItem(), ProximityItem.Actions {

    /**
     * Icon and colour are fixed by type.
     */
    override val iconRes: Int get() = R.drawable.ic_point_of_sale_black_24dp

    override val colorRes: Int get() = R.color.poi_point_of_sale
}
