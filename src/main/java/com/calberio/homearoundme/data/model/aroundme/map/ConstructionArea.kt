/*
 * Models a construction area as a map item with a fixed roadwork icon and colour and no
 * categories.
 */
package com.calberio.homearoundme.data.model.aroundme.map

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.calberio.homearoundme.R
import com.calberio.homearoundme.data.model.aroundme.AroundMeItem
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.layouts.ProximityFilters

data class ConstructionArea(override val id: String, override val latLng: LatLng) : MapItem(),
    AroundMeItem.Categorized {

    override val colorRes
        @ColorRes
        get() = R.color.around_me_roadblock_color

    override val iconRes
        @DrawableRes
        get() = R.drawable.ic_roadwork

    /**
     * Declared in the body, so it is always empty and left out of equals, hashCode and copy.
     */
    override val categories = emptyList<ProximityFilters.Category>()
}
