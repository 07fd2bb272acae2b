/*
 * Draws a zone shape (polygon, line or circle) on a map. When the caller supplies them, it also
 * records the created map object in a caller-owned list and widens a bounds builder to cover the
 * shape. The public invoke picks a private draw helper by shape type, then feeds the shape's
 * points into the bounds. Circles contribute four edge points computed by the offset extensions
 * below, which convert meters to degrees.
 */
package com.calberio.homearoundme.domain

import android.content.Context
import androidx.annotation.ColorInt
import com.calberio.homearoundme.data.model.aroundme.list.proximity.zone.ZoneShape
import com.calberio.log.Timber
import com.calberio.maps.MapKit
import com.calberio.maps.model.Circle
import com.calberio.maps.model.CircleOptions
import com.calberio.maps.model.LatLng
import com.calberio.maps.model.LatLngBounds
import com.calberio.maps.model.Polygon
import com.calberio.maps.model.PolygonOptions
import com.calberio.maps.model.Polyline
import com.`is`.android.tools.PolylineTools
import kotlin.math.cos

class DrawZoneShapeUseCase constructor(private val applicationContext: Context) {

    /**
     * Every optional argument may be null: a null bounds leaves no extent recorded, and a null
     * collection means the drawn object is not kept.
     */
    operator fun invoke(
        map: MapKit,
        shape: ZoneShape,
        bounds: LatLngBounds.Builder? = null,
        circleCollection: MutableList<Circle>? = null,
        lineCollection: MutableList<Polyline>? = null,
        polyCollection: MutableList<Polygon>? = null,
    ) {
        when (shape) {
            is ZoneShape.Polygon -> {
                drawPolygon(map, polyCollection, shape)

                shape.points.forEach {
                    bounds?.include(it)
                }
            }
            is ZoneShape.Line -> {
                drawLine(map, lineCollection, shape.points, shape.strokeColor)

                shape.points.forEach {
                    bounds?.include(it)
                }
            }
            is ZoneShape.Circle -> {
                drawCircle(
                    map,
                    circleCollection,
                    shape.center,
                    shape.radius,
                    shape.strokeColor,
                    shape.fillColor
                )

                // The east, west, north and south edges of the circle go into the bounds.
                listOf(
                    shape.center.offsetLongitude(-shape.radius),
                    shape.center.offsetLongitude(shape.radius),
                    shape.center.offsetLatitude(-shape.radius),
                    shape.center.offsetLatitude(shape.radius)
                ).forEach {
                    // For a circle of radius 1000 m, the north and south points sit about 0.0094
                    // degrees from the center, so the bounds span about 0.019 degrees of latitude.
                    bounds?.include(it)
                }
            }
        }
    }

    private fun drawCircle(
        map: MapKit,
        circles: MutableList<Circle>?,
        center: LatLng,
        radius: Double,
        @ColorInt strokeColor: Int,
        @ColorInt fillColor: Int,
    ) {
        val circle = map.addCircle(
            CircleOptions()
                .center(center)
                .strokeColor(strokeColor)
                .fillColor(fillColor)
                .radius(radius)
                .clickable(false)
        )

        circles?.add(circle)
    }

    private fun drawPolygon(
        map: MapKit,
        polygons: MutableList<Polygon>?,
        polygon: ZoneShape.Polygon
    ) {
        Timber.d("Drawing a polygon on the map")
        // The polygon accepts clicks only when a listener exists, and the stroke width is fixed at
        // 5 whatever the shape.
        val mapPolygon = map.addPolygon(
            PolygonOptions()
                .clickable(polygon.clickListener != null)
                .addAll(polygon.points)
                .strokeColor(polygon.strokeColor)
                .strokeWidth(5f)
                .fillColor(polygon.fillColor)
        )

        // The listener, or null, is stored as the map polygon's tag so it stays attached to the
        // drawn object.
        mapPolygon.tag = polygon.clickListener
        polygons?.add(mapPolygon)
    }

    fun drawLine(
        map: MapKit,
        polylines: MutableList<Polyline>?,
        points: List<LatLng>,
        @ColorInt strokeColor: Int
    ) {
        Timber.d("Drawing a polyline on the map")
        PolylineTools.drawPolyline(
            map,
            applicationContext,
            points,
            strokeColor
        ).apply {
            // PolylineTools may return null, in which case nothing is added to the list.
            if (this != null) {
                polylines?.add(this)
            }
        }
    }
}

// Converts a distance in meters into degrees of latitude, widened by 5%
private fun LatLng.offsetLatitude(meters: Double): LatLng {
    // The radius used is 6378137 m; for 1000 m this gives 1050 / 6378137 radians, about 0.00943
    // degrees.
    val latitudeOffset = meters * 1.05 / 6378137 * 180 / Math.PI
    return LatLng(latitude + latitudeOffset, longitude)
}

// Converts a distance in meters into degrees of longitude at this latitude, widened by 5%
fun LatLng.offsetLongitude(meters: Double): LatLng {
    // Converts degrees to radians, because cos takes radians.
    val phiCircle = 2 * Math.PI * latitude / 360
    val earthCircum = 6378137

    // Dividing by the cosine of the latitude widens the offset toward the poles: at 60 degrees the
    // cosine is 0.5, so 1000 m becomes about 0.0189 degrees, twice the equator value.
    val longitudeOffset =
        meters * 1.05 / (earthCircum * cos(phiCircle)) * 180 / Math.PI

    Timber.d("Offsetting longitude by $longitudeOffset degrees")

    return LatLng(
        latitude,
        longitude + longitudeOffset
    )
}
