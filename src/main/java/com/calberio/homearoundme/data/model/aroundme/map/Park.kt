/*
 * Models a park as a map point with an id, position, an operator brand that may be null and a
 * category list, and gives every park the same park icon and colour.
 */
package com.calberio.homearoundme.data.model.aroundme.map

import com.calberio.homearoundme.R
import com.calberio.homearoundme.data.model.aroundme.AroundMeItem
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.network.AppNetwork

data class Park(
    override val id: String,
    override val latLng: LatLng,
    override val brand: AppNetwork.Operator?,
    override val categories: List<ProximityFilters.Category> = emptyList(),
) : MapItem(),
    AroundMeItem.Branded,
    AroundMeItem.Categorized {
    /**
     * The value is fixed and does not depend on the brand or categories.
     */
    override val iconRes: Int
        get() = R.drawable.ic_mode_park

    override val colorRes: Int
        get() = R.color.mode_park
}
