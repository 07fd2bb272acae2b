package com.calberio.homearoundme.data.model.aroundme.list.proximity

import androidx.annotation.DrawableRes
import com.calberio.model.core.data.place.Place
import com.calberio.model.core.data.place.StopPointTimeSchedule
import com.calberio.model.core.data.transport.Modes
import com.calberio.model.core.data.transport.Line as TransportLine

/**
 * A public transport stop of the around-me list.
 */
interface Transport {
    val name: String
    val mode: Modes

    /**
     * A line calling at the stop. directionDisplay is the direction served at the stop when known;
     * disruptionIconResId is the icon of the line's current disruption, null when it has none.
     */
    data class Line(
        val line: TransportLine,
        val directionDisplay: String? = null,
        @DrawableRes val disruptionIconResId: Int? = null
    ) {
        val number: String get() = line.sName
        val color: String get() = line.color
        val textColor: String? get() = line.textColor
        val imageName: String? get() = line.imageName
        val imageTimestamp: String? get() = line.imageTimestamp

        fun hasDisruption(): Boolean = disruptionIconResId != null
    }
}

/**
 * The next departures of a line at a stop point towards one destination.
 */
data class LineDepartureGroup(
    val lineId: String,
    val destination: String,
    val direction: String?,
    val departures: List<StopPointTimeSchedule>,
    val stopPoint: Place.StopPoint
) {
    /**
     * The direction shown for the group, compared with [Transport.Line.directionDisplay].
     */
    val lineDirectionDisplay: String get() = destination
}
