/*
 * Kick-scooter station map marker with a fixed icon and color, plus an extension that builds one
 * from a network point.
 */
package com.calberio.homearoundme.data.model.aroundme.map

import com.calberio.homearoundme.R
import com.calberio.homearoundme.data.model.aroundme.AroundMeItem
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.point.Point

data class KickScooterStation(
    override val id: String,
    override val latLng: LatLng,
    override val brand: AppNetwork.Operator?,
    override val categories: List<ProximityFilters.Category> = emptyList()
) : MapItem(),
    AroundMeItem.Branded,
    AroundMeItem.Categorized {

    override val iconRes: Int
        get() = R.drawable.ic_mode_kickscooter

    override val colorRes: Int
        get() = R.color.mode_kickscooter
}

/**
 * Copies id and latLng from the point; brand and categories come from the caller, here from
 * toMapProximityItem.
 */
fun Point.KickScooterStation.toKickScooterStation(brand: AppNetwork.Operator?, categories: List<ProximityFilters.Category>) =
    KickScooterStation(id, latLng, brand, categories)
