/*
 * Models a ride sharing station in the proximity list. Unlike RideSharingAd and RideSharingPark,
 * it reads its icon and color straight from this module's resources rather than from a transport
 * mode, so no nullable lookup or assertion is involved.
 */
package com.calberio.homearoundme.data.model.aroundme.list.proximity

import com.calberio.homearoundme.R
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.action.Action
import com.calberio.model.core.data.layouts.ProximityFilters

/**
 * A ride sharing station near the user.
 */
data class RideSharingStation(
    override val id: String,
    override val distance: Int,
    override val latLng: LatLng,
    override val infoAction: Action?,
    override val secondaryActions: List<Action>,
    override val primaryAction: Action?,
    override val categories: List<ProximityFilters.Category>,
    val name: String,
    override var fetchedMoreInfo: Boolean = false
) : ProximityItem(), ProximityItem.Actions {

    override val iconRes: Int get() = R.drawable.ic_mode_ridesharing_station

    override val colorRes: Int get() = R.color.mode_ridesharingstation
}
