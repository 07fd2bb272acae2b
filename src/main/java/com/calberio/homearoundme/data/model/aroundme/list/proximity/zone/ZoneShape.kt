/*
 * Defines the map shapes a zone can be drawn with: circles, polygons and lines, each with its own
 * colours. Only Polygon carries a mutable click listener, which can be set after creation.
 */
package com.calberio.homearoundme.data.model.aroundme.list.proximity.zone

import com.calberio.homearoundme.ui.home.PolygonClickListener
import com.calberio.maps.model.LatLng

sealed class ZoneShape {
    data class Circle(val center: LatLng, val radius: Double, val strokeColor: Int, val fillColor: Int) : ZoneShape()
    data class Polygon(val points: List<LatLng>, val strokeColor: Int, val fillColor: Int, var clickListener: PolygonClickListener? = null): ZoneShape()
    data class Line(val points: List<LatLng>, val strokeColor: Int):ZoneShape()
}
