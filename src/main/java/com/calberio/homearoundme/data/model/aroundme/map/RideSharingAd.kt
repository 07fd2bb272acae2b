/*
 * Map marker model for a ride-sharing advert, with id, position and categories; its colour and
 * icon are looked up from the ride-sharing transport mode on each access rather than being fixed
 * app resources.
 */
package com.calberio.homearoundme.data.model.aroundme.map

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.calberio.core.data.transport.getColorRes
import com.calberio.core.data.transport.getDrawable
import com.calberio.homearoundme.R
import com.calberio.homearoundme.data.model.aroundme.AroundMeItem
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.transport.Modes

data class RideSharingAd(
    override val id: String,
    override val latLng: LatLng,
    override val categories: List<ProximityFilters.Category> = emptyList()
) : MapItem(), AroundMeItem.Categorized {

    @get:ColorRes
    override val colorRes: Int
        get() = Modes.RIDESHARING.getColorRes(R.color.black)

    /**
     * The not-null assertion makes this getter throw NullPointerException whenever the mode yields
     * no drawable.
     */
    @get:DrawableRes
    override val iconRes: Int
        get() = Modes.RIDESHARING.getDrawable()!!
}
