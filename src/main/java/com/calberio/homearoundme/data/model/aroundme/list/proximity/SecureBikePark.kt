/*
 * Models a secure bike park in the proximity list, with an optional operator brand and a count of
 * secured stands. Its icon and color are fixed module resources, not values looked up from a
 * transport mode.
 */
package com.calberio.homearoundme.data.model.aroundme.list.proximity

import com.calberio.homearoundme.R
import com.calberio.homearoundme.data.model.aroundme.AroundMeItem
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.action.Action
import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.network.AppNetwork

/**
 * A secure bike park near the user; secureBikeStands is its number of secured stands.
 */
data class SecureBikePark(
    override val id: String,
    override val distance: Int,
    override val latLng: LatLng,
    override val infoAction: Action?,
    override val secondaryActions: List<Action>,
    override val primaryAction: Action?,
    override val categories: List<ProximityFilters.Category>,
    val name: String,
    override val brand: AppNetwork.Operator?,
    val secureBikeStands: Int,
    override var fetchedMoreInfo: Boolean = false
) : ProximityItem(), ProximityItem.Actions, AroundMeItem.Branded {

    /**
     * The same icon is returned whatever the brand or stand count. secureBikeStands has no range
     * check here, so zero or negative values pass through as given.
     */
    override val iconRes: Int get() = R.drawable.ic_mode_secure_bike_park

    override val colorRes: Int get() = R.color.mode_secure_bike_park
}
