/*
 * Holds a free floating vehicle whose icon and colour follow its transport mode; toProximityItem
 * fills mode from the place's modes and autonomyKm from its autonomy.
 */
package com.calberio.homearoundme.data.model.aroundme.list.proximity

import com.calberio.core.data.transport.getColorRes
import com.calberio.core.data.transport.getDrawable
import com.calberio.homearoundme.R
import com.calberio.homearoundme.data.model.aroundme.AroundMeItem
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.action.Action
import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.transport.Modes

/**
 * A free floating vehicle near the user; autonomyKm is its range in kilometres, null when
 * unknown.
 */
data class FreeFloatingVehicle(
    override val id: String,
    override val distance: Int,
    override val latLng: LatLng,
    override val infoAction: Action?,
    override val secondaryActions: List<Action>,
    override val primaryAction: Action?,
    override val categories: List<ProximityFilters.Category>,
    val name: String?,
    override val brand: AppNetwork.Operator?,
    val mode: Modes,
    val autonomyKm: Int?,
    override var fetchedMoreInfo: Boolean = false
) : ProximityItem(), ProximityItem.Actions, AroundMeItem.Branded {

    /**
     * Falls back to the bus icon when the mode has no drawable.
     */
    override val iconRes: Int get() = mode.getDrawable() ?: R.drawable.ic_mode_bus

    /**
     * Colour comes from the mode through getColorRes, which is handed R.color.black.
     */
    override val colorRes: Int get() = mode.getColorRes(R.color.black)

    /**
     * True exactly when a range is known, so a range of 0 still shows.
     */
    fun canShowAutonomy(): Boolean = autonomyKm != null

    /**
     * For example 12 gives "12 km"; null gives an empty string rather than "null km".
     */
    fun getAutonomy(): String = autonomyKm?.let { "$it km" }.orEmpty()
}
