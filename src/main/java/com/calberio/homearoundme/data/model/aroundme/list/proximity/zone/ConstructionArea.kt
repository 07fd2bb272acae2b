/*
 * Builds the map and list item for a construction area from an around-me zone. Every shape's
 * encoded geometries are decoded into zone shapes. The item's fill and stroke colours come from
 * the first shape's colour strings and opacity strings, with the roadblock orange used when a
 * colour is missing. The item also supplies its detail-view data and the two checks the list uses
 * to compare old and new items.
 */
package com.calberio.homearoundme.data.model.aroundme.list.proximity.zone

import androidx.core.graphics.ColorUtils
import com.calberio.core.ui.DetailViewInfo
import com.calberio.homearoundme.R
import com.calberio.homearoundme.data.model.aroundme.list.ListItem
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ProximityItem
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.action.Action
import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.zone.AroundMeZone
import com.calberio.model.core.data.zone.Shape
import com.`is`.android.sharedextensions.parseColor
import com.`is`.android.tools.MapTools

data class ConstructionArea(
    override val id: String,
    val title: String,
    val description: String?,
    val duration: String?,
    override val shapes: List<ZoneShape>,
    override val fillColor: Int,
    override val strokeColor: Int,
    override val distance: Int,
    override var fetchedMoreInfo: Boolean,
    override val latLng: LatLng,
    override val infoAction: Action?,
    override val primaryAction: Action?,
    override val secondaryActions: List<Action>,
    override val categories: List<ProximityFilters.Category>,
) : ZoneItem(), ProximityItem.Actions {

    /**
     * Icon and colour are fixed for every construction area, whatever its shapes are coloured.
     */
    override val iconRes: Int = R.drawable.ic_roadwork
    override val colorRes: Int = R.color.around_me_roadblock_color

    /**
     * The fourth and ninth arguments are positional; they pass null and an empty list.
     */
    override fun getDetailInfo(): DetailViewInfo = DetailViewInfo(
        icRes = R.drawable.ic_roadwork,
        colorRes = R.color.around_me_roadblock_color,
        tagRes = R.string.aroundme_construction,
        null,
        title = title,
        duration = duration,
        distance = distance,
        description = description,
        emptyList(),
    )

    /**
     * Content matches on id alone, and no other item type ever matches.
     */
    override fun hasTheSameContentAs(newItem: ListItem): Boolean {
        return when (newItem) {
            is ConstructionArea -> newItem.id == id
            else -> false
        }
    }

    /**
     * Full data-class equality is used here, so any changed field, including the mutable
     * fetchedMoreInfo, makes two areas differ.
     */
    override fun isTheSameAs(newItem: ListItem): Boolean {
        return when (newItem) {
            is ConstructionArea -> newItem == this
            else -> false
        }
    }
}

/**
 * Works have no category filter of their own. Actions are read as (info, secondary, primary) like
 * the other zones; the item takes the colours of its first shape.
 */
fun AroundMeZone.ConstructionArea.toConstructionArea(): ConstructionArea {
    // Geometries from all shapes are flattened into one list, while the item's colours come only
    // from the first shape. With no shapes, both colours are the default orange.
    val zoneShapes = shapes.flatMap { it.toZoneShapes() }
    val firstShape = shapes.firstOrNull()
    // The start date is shown as the duration.
    return ConstructionArea(
        id = id,
        title = name,
        description = recap,
        duration = startDate,
        shapes = zoneShapes,
        fillColor = firstShape.fillColorInt(),
        strokeColor = firstShape.strokeColorInt(),
        distance = distance,
        fetchedMoreInfo = false,
        latLng = latLng,
        infoAction = typeActions.firstOrNull { it.type == Action.Type.PRIMARY },
        primaryAction = typeActions.firstOrNull { it.type == Action.Type.TERTIARY },
        secondaryActions = typeActions.filter { it.type == Action.Type.SECONDARY },
        categories = emptyList(),
    )
}

private const val ROADBLOCK_COLOR = 0xFFFF6F00.toInt()

private fun Shape?.fillColorInt(): Int = this?.fillColor.withOpacity(this?.fillOpacity)

private fun Shape?.strokeColorInt(): Int = this?.strokeColor.withOpacity(this?.strokeOpacity)

/**
 * A missing or unreadable colour is the roadblock orange; an opacity from 0 to 1 sets the alpha.
 */
private fun String?.withOpacity(opacity: String?): Int {
    // The receiver string is parsed with the roadblock colour passed as the default.
    val color = parseColor(ROADBLOCK_COLOR)
    // A missing or non-numeric opacity leaves the parsed colour's alpha unchanged.
    val alpha = opacity?.toFloatOrNull() ?: return color
    // For example, "0.5" gives 127.5, truncated to an alpha of 127, and "2" is clamped to 1,
    // giving 255.
    return ColorUtils.setAlphaComponent(color, (alpha.coerceIn(0f, 1f) * 255).toInt())
}

/**
 * Each geometry of the shape is an encoded polyline; a circle is centred on its first point.
 */
private fun Shape.toZoneShapes(): List<ZoneShape> {
    // Colours are worked out once per shape and shared by each of its geometries.
    val fill = fillColorInt()
    val stroke = strokeColorInt()
    // Geometries that decode to no points are dropped, so a circle always has a first point to
    // centre on.
    return decodeGeometries(MapTools::decode).filter { it.isNotEmpty() }.map { points ->
        when (type) {
            // A circle without a radius gets a radius of 0.0.
            Shape.Type.Circle -> ZoneShape.Circle(points.first(), radius ?: 0.0, stroke, fill)
            Shape.Type.Polyline -> ZoneShape.Line(points, stroke)
            Shape.Type.Polygon -> ZoneShape.Polygon(points, stroke, fill)
        }
    }
}
