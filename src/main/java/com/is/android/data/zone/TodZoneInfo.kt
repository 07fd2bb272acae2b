package com.`is`.android.data.zone

import android.content.res.Resources
import androidx.annotation.ColorInt
import androidx.core.content.res.ResourcesCompat
import com.calberio.core.util.date.CoreFormatTools
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.zone.AroundMeZone
import com.`is`.android.R
import com.`is`.android.sharedextensions.parseColor

/**
 * What the detail of an on-demand transport zone shows: its texts, how long before a trip it has
 * to be booked, its colors and its polygons.
 */
data class TodZoneInfo(
    val id: String,
    val name: String,
    val description: String?,
    val bookingDuration: CharSequence?,
    @ColorInt val zoneColor: Int,
    @ColorInt val fillColor: Int,
    val coordinates: List<List<LatLng>>
)

/**
 * The booking delay is given in seconds; a color the zone gives badly falls back to the on-demand
 * mode color.
 */
fun AroundMeZone.Tod.toZoneTod(resources: Resources): TodZoneInfo {
    val defaultColor = ResourcesCompat.getColor(resources, R.color.mode_tod, null)
    return TodZoneInfo(
        id = id,
        name = name,
        description = description,
        bookingDuration = durationBeforeBooking?.let { CoreFormatTools.formatDurationToDisplay(it.toLong(), resources) },
        zoneColor = zoneColor.parseColor(defaultColor),
        fillColor = fillColor.parseColor(defaultColor),
        coordinates = coordinates
    )
}
