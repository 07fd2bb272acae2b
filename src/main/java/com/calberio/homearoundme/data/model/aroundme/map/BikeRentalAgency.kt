/*
 * Models a bike rental agency as a map item with an optional brand operator and proximity filter
 * categories, drawn with fixed icon and color resources.
 */
package com.calberio.homearoundme.data.model.aroundme.map

import com.calberio.homearoundme.R
import com.calberio.homearoundme.data.model.aroundme.AroundMeItem
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.network.AppNetwork

/**
 * Equality and copy depend only on the four constructor values; categories defaults to an empty
 * list when omitted.
 */
data class BikeRentalAgency(
    override val id: String,
    override val latLng: LatLng,
    override val brand: AppNetwork.Operator?,
    override val categories: List<ProximityFilters.Category> = emptyList(),
) : MapItem(), AroundMeItem.Branded, AroundMeItem.Categorized {
    override val iconRes: Int get() = R.drawable.ic_mode_bike_rental_agency
    override val colorRes: Int get() = R.color.mode_bike_rental_agency
}
