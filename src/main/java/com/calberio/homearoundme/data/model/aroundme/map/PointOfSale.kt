/*
 * Map marker model for a point of sale, with id, position and proximity-filter categories but no
 * brand, unlike the park-and-ride model.
 */
package com.calberio.homearoundme.data.model.aroundme.map

import androidx.annotation.DrawableRes
import com.calberio.homearoundme.R
import com.calberio.homearoundme.data.model.aroundme.AroundMeItem
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.layouts.ProximityFilters

data class PointOfSale(
    override val id: String,
    override val latLng: LatLng,
    override val categories: List<ProximityFilters.Category> = emptyList()
) : MapItem(), AroundMeItem.Categorized {

    /**
     * Icon and colour are fixed resources, identical for every instance.
     */
    @get:DrawableRes
    override val iconRes: Int
        get() = R.drawable.ic_point_of_sale_black_24dp

    override val colorRes: Int
        get() = R.color.poi_point_of_sale
}
