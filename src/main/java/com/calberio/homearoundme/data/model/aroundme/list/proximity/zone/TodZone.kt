/*
 * Converts a transport on demand zone from the data model into a TodZone list item and defines
 * that item. The extension formats the booking notice, parses both zone colours against the
 * mode_tod colour, turns each coordinate ring into a polygon and unpacks a Triple of actions.
 * TodZone then exposes a fixed icon, colour and position, and builds its detail view data from its
 * fields.
 */
package com.calberio.homearoundme.data.model.aroundme.list.proximity.zone

import android.content.res.Resources
import androidx.core.content.res.ResourcesCompat
import com.calberio.core.util.date.CoreFormatTools
import com.calberio.homearoundme.R
import com.calberio.log.Timber
import com.calberio.model.core.data.action.Action
import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.zone.AroundMeZone
import com.`is`.android.sharedextensions.parseColor
import com.calberio.core.data.transport.getDrawable
import com.calberio.core.ui.DetailViewInfo
import com.calberio.homearoundme.data.model.aroundme.AroundMeItem
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ProximityItem
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.transport.Modes

/**
 * The Triple is read in order as infoAction, secondaryActions and primaryAction. When
 * durationBeforeBooking is present it is converted to Long and formatted; otherwise duration stays
 * null.
 */
fun AroundMeZone.Tod.toZoneTod(res: Resources, brand: AppNetwork.Operator?, actions: Triple<Action?, List<Action>, Action?>, categories: List<ProximityFilters.Category>): TodZone {
    val todColor = ResourcesCompat.getColor(res, R.color.mode_tod, null)
    // mainPosition is the first point of the first ring, taken from the raw coordinates, so
    // coordinates and its first ring must not be empty.
    return TodZone(
        id,
        name,
        description,
        durationBeforeBooking?.let { CoreFormatTools.formatDurationToDisplay(it.toLong(), res) },
        zoneColor.parseColor(todColor),
        fillColor.parseColor(todColor),
        actions.first,
        actions.second,
        actions.third,
        categories,
        brand,
        coordinates.mapNotNull {
            // A ring whose polygon cannot be built is logged as a warning and dropped, so shapes
            // can hold fewer entries than coordinates.
            try{
                ZoneShape.Polygon(it, zoneColor.parseColor(todColor), fillColor.parseColor(todColor))

            } catch (e: Exception){
                Timber.w(e)
                return@mapNotNull null
            }
        },
        mainPosition = coordinates.first().first()
    )
}

/**
 * A transport on demand zone; duration is the booking notice, formatted for display. It has no
 * distance and is placed at mainPosition.
 */
data class TodZone(
    override val id: String,
    val name: String,
    val description: String?,
    val duration: CharSequence?,
    override val strokeColor: Int,
    override val fillColor: Int,
    override val infoAction: Action?,
    override val secondaryActions: List<Action>,
    override val primaryAction: Action?,
    override val categories: List<ProximityFilters.Category>,
    override val brand: AppNetwork.Operator?,
    override val shapes: List<ZoneShape>,
    val mainPosition: LatLng,
    override val distance: Int? = null,
    override var fetchedMoreInfo: Boolean = false,
) : ZoneItem(), ProximityItem.Actions, AroundMeItem.Branded {

    override val latLng: LatLng get() = mainPosition

    /**
     * Falls back to the bus mode drawable when the TOD mode has no drawable.
     */
    override val iconRes: Int get() = Modes.TOD.getDrawable() ?: R.drawable.ic_mode_bus

    override val colorRes: Int get() = R.color.mode_tod

    /**
     * The brand name fills the tag, and distance stays null unless a caller passed one to the
     * constructor.
     */
    override fun getDetailInfo(): DetailViewInfo = DetailViewInfo(
        icRes = iconRes,
        colorRes = colorRes,
        tagRes = null,
        tag = brand?.name,
        title = name,
        duration = duration?.toString(),
        distance = distance,
        description = description,
        infoBlocks = emptyList(),
    )
}
