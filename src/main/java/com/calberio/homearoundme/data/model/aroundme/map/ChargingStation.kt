/*
 * Models a charging station map item carrying an optional operator brand and proximity categories,
 * drawn with a fixed charging icon and colour.
 */
package com.calberio.homearoundme.data.model.aroundme.map

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.calberio.homearoundme.R
import com.calberio.homearoundme.data.model.aroundme.AroundMeItem
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.network.AppNetwork

/**
 * Equality and copy cover only the four constructor properties; brand may be null and categories
 * defaults to empty.
 */
data class ChargingStation(
    override val id: String,
    override val latLng: LatLng,
    override val brand: AppNetwork.Operator?,
    override val categories: List<ProximityFilters.Category> = emptyList()
) : MapItem(), AroundMeItem.Branded, AroundMeItem.Categorized  {

    override val iconRes
        @DrawableRes
        get() = R.drawable.ic_charging_station_24dp

    override val colorRes
        @ColorRes
        get() = R.color.mode_charging_station
}
