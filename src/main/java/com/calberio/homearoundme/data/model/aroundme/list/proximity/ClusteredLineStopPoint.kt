package com.calberio.homearoundme.data.model.aroundme.list.proximity

import com.calberio.core.data.transport.getColorRes
import com.calberio.core.data.transport.getDrawable
import com.calberio.homearoundme.R
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.action.Action
import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.place.Place
import com.calberio.model.core.data.transport.Modes

/**
 * Stop points of several lines near the user, shown as one stop, with the next departures of each
 * line by destination.
 */
data class ClusteredLineStopPoint(
    override val id: String,
    override val distance: Int,
    override val latLng: LatLng,
    override val infoAction: Action?,
    override val secondaryActions: List<Action>,
    override val primaryAction: Action?,
    override val categories: List<ProximityFilters.Category>,
    override val name: String,
    override val mode: Modes,
    val lines: List<LineStopPointGroup>,
    val lineDepartures: List<LineDepartureGroup>,
    override var fetchedMoreInfo: Boolean = false
) : ProximityItem(), ProximityItem.Actions, Transport {

    /**
     * Each line with the stop point it calls at.
     */
    val data: List<LineStopPointGroup> get() = lines

    override val iconRes: Int get() = mode.getDrawable() ?: R.drawable.ic_mode_bus

    override val colorRes: Int get() = mode.getColorRes(R.color.black)

    data class LineStopPointGroup(
        val line: Transport.Line,
        val stopPoint: Place.StopPoint
    )
}
