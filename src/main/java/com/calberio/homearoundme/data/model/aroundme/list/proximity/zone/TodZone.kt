package com.calberio.homearoundme.data.model.aroundme.list.proximity.zone

import android.content.res.Resources
import com.calberio.core.util.date.CoreFormatTools
import com.calberio.homearoundme.R
import com.calberio.log.Timber
import com.calberio.model.core.data.action.Action
import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.zone.AroundMeZone
import com.`is`.android.sharedextensions.parseColor

fun AroundMeZone.Tod.toZoneTod(res: Resources, brand: AppNetwork.Operator?, actions: Triple<Action?, List<Action>, Action?>, categories: List<ProximityFilters.Category>): TodZone {
    // Callers must supply at least one polygon with at least one point; mainPosition reads the
    // first point of the first polygon and throws on an empty list.
    return TodZone(
        id,
        name,
        description,
        durationBeforeBooking?.let { CoreFormatTools.formatDurationToDisplay(it.toInt(), res) },
        zoneColor.parseColor(R.color.mode_tod),
        fillColor.parseColor(R.color.mode_tod),
        actions.first,
        actions.second,
        actions.third,
        categories,
        brand,
        coordinates.mapNotNull {
            // A polygon that fails to build is logged and dropped, so the other polygons of the
            // zone still show.
            try{
                ZoneShape.Polygon(it, zoneColor.parseColor(R.color.mode_tod), fillColor.parseColor(R.color.mode_tod))

            } catch (e: Exception){
                Timber.w(e)
                return@mapNotNull null
            }
        },
        mainPosition = coordinates.first().first()
    )
}
