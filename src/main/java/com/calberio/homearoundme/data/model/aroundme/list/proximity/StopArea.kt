/*
 * Models a public transport stop area in the proximity list by implementing Transport with its
 * name and mode. It also holds the lines calling there and an optional city. Its icon and color
 * follow the stop's own mode rather than a fixed one.
 */
package com.calberio.homearoundme.data.model.aroundme.list.proximity

import com.calberio.core.data.transport.getColorRes
import com.calberio.core.data.transport.getDrawable
import com.calberio.homearoundme.R
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.action.Action
import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.transport.Modes

/**
 * A stop area near the user with the lines calling at it.
 */
data class StopArea(
    override val id: String,
    override val distance: Int,
    override val latLng: LatLng,
    override val infoAction: Action?,
    override val secondaryActions: List<Action>,
    override val primaryAction: Action?,
    override val categories: List<ProximityFilters.Category>,
    override val name: String,
    override val mode: Modes,
    val lines: List<Transport.Line>,
    val city: String?,
    override var fetchedMoreInfo: Boolean = false
) : ProximityItem(), ProximityItem.Actions, Transport {

    /**
     * Falls back to the bus icon when the mode has no drawable, so a stop of any mode still gets
     * an icon.
     */
    override val iconRes: Int get() = mode.getDrawable() ?: R.drawable.ic_mode_bus

    override val colorRes: Int get() = mode.getColorRes(R.color.black)
}
