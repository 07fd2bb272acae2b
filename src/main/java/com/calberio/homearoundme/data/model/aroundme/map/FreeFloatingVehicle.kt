/*
 * Models a free-floating vehicle as a map item with an optional operator brand, a transport mode
 * and categories; icon and colour follow the mode on each read.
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

/**
 * Brand may be null; categories defaults to empty.
 */
data class FreeFloatingVehicle(
    override val id: String,
    override val latLng: LatLng,
    override val brand: AppNetwork.Operator?,
    override val mode: Modes,
    override val categories: List<ProximityFilters.Category> = emptyList()
) :
    MapItem(), AroundMeItem.Branded, MapItem.Modded, AroundMeItem.Categorized {

    /**
     * A mode without a drawable falls back to the bus icon.
     */
    override val iconRes
        @DrawableRes
        get() = mode.getDrawable() ?: R.drawable.ic_mode_bus

    override val colorRes
        @ColorRes
        get() = mode.getColorRes(R.color.black)
}
