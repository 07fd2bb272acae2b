/*
 * Map marker model for a park-and-ride location, holding its id, position, optional operator brand
 * and proximity-filter categories, with a fixed park-and-ride icon and colour.
 */
package com.calberio.homearoundme.data.model.aroundme.map

import androidx.annotation.DrawableRes
import com.calberio.homearoundme.R
import com.calberio.homearoundme.data.model.aroundme.AroundMeItem
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.network.AppNetwork

data class ParkAndRide(
    override val id: String,
    override val latLng: LatLng,
    override val brand: AppNetwork.Operator?,
    override val categories: List<ProximityFilters.Category> = emptyList()
) : MapItem(), AroundMeItem.Branded, AroundMeItem.Categorized {

    /**
     * Both resources are constants, so every instance reports the same icon and colour whatever
     * its brand.
     */
    @get:DrawableRes
    override val iconRes: Int
        get() = R.drawable.ic_mode_parkandride

    override val colorRes: Int
        get() = R.color.mode_parkandride
}
