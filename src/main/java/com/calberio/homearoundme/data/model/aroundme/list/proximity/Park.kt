/*
 * Holds a car park near the user as an around-me row; toProximityItem builds it from a Place.Park,
 * and only filters listing the Park type add categories to it. Its look is fixed by type, while
 * brand, actions and distance vary per place.
 */
package com.calberio.homearoundme.data.model.aroundme.list.proximity

import com.calberio.homearoundme.R
import com.calberio.homearoundme.data.model.aroundme.AroundMeItem
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.action.Action
import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.network.AppNetwork

/**
 * A car park near the user.
 */
data class Park(
    override val id: String,
    override val distance: Int,
    override val latLng: LatLng,
    override val infoAction: Action?,
    override val secondaryActions: List<Action>,
    override val primaryAction: Action?,
    override val categories: List<ProximityFilters.Category>,
    val name: String,
    override val brand: AppNetwork.Operator?,
    override var fetchedMoreInfo: Boolean = false
) : ProximityItem(), ProximityItem.Actions, AroundMeItem.Branded {

    override val iconRes: Int get() = R.drawable.ic_mode_park

    /**
     * Colour fixed by type.
     */
    override val colorRes: Int get() = R.color.mode_park
}
