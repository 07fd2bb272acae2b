/*
 * Holds one ride sharing ad for the proximity list and takes its icon and color from the
 * RIDESHARING transport mode. Both are getters, so the mode lookup runs again on every read
 * instead of being stored in the item.
 */
package com.calberio.homearoundme.data.model.aroundme.list.proximity

import com.calberio.core.data.transport.getColorRes
import com.calberio.core.data.transport.getDrawable
import com.calberio.homearoundme.R
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.action.Action
import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.transport.Modes

/**
 * A ride sharing ad starting near the user; imageUrl is the driver's picture.
 */
data class RideSharingAd(
    override val id: String,
    override val distance: Int,
    override val latLng: LatLng,
    override val infoAction: Action?,
    override val secondaryActions: List<Action>,
    override val primaryAction: Action?,
    override val categories: List<ProximityFilters.Category>,
    val name: String,
    val imageUrl: String?,
    override var fetchedMoreInfo: Boolean = false
) : ProximityItem(), ProximityItem.Actions {

    /**
     * The non-null assertion throws a NullPointerException when RIDESHARING has no drawable,
     * whereas StopArea falls back to a bus icon in that case.
     */
    override val iconRes: Int get() = Modes.RIDESHARING.getDrawable()!!

    override val colorRes: Int get() = Modes.RIDESHARING.getColorRes(R.color.black)
}
