/*
 * Map marker model for a ride-sharing park, with id, position, optional operator brand and
 * categories; its colour and icon are resolved from the RSP transport mode each time they are
 * read.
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
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.transport.Modes

data class RideSharingPark(
    override val id: String,
    override val latLng: LatLng,
    override val brand: AppNetwork.Operator?,
    override val categories: List<ProximityFilters.Category> = emptyList()
) : MapItem(), AroundMeItem.Branded, AroundMeItem.Categorized {

    @get:ColorRes
    override val colorRes: Int
        get() = Modes.RSP.getColorRes(R.color.black)

    /**
     * The not-null assertion makes this getter throw NullPointerException if the RSP mode yields
     * no drawable, so that mode must supply one.
     */
    @get:DrawableRes
    override val iconRes: Int
        get() = Modes.RSP.getDrawable()!!
}
