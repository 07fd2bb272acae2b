/*
 * Turns the paths of a trip into polylines on a MapKit map. Each public draw method picks a mode
 * color from resources and, for some modes, a dash pattern. It then hands every path to drawAll,
 * which draws each one through draw. A null map draws nothing and gives an empty list. Paths with
 * fewer than two points are skipped, so the result lists only the polylines added, in the order of
 * the paths.
 */
package com.`is`.android.tools

import android.content.Context
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.calberio.maps.MapKit
import com.calberio.maps.model.Dash
import com.calberio.maps.model.Gap
import com.calberio.maps.model.LatLng
import com.calberio.maps.model.MarkerOptions
import com.calberio.maps.model.PatternItem
import com.calberio.maps.model.Polyline
import com.calberio.maps.model.PolylineOptions
import com.`is`.android.R
import com.`is`.android.components.view.ParcelableArrayListLatLng
import com.`is`.android.domain.trip.TripShapeV2
import com.`is`.android.domain.trip.results.pathinfo.cyclability.SectionInfo
import com.`is`.android.sharedextensions.parseColor

/**
 * Draws the paths of a trip: each kind of path in its mode color and pattern.
 */
object PolylineTools {

    /**
     * Sizes in dp, passed through Tools.convertDpToPixel on every call; both patterns share the 6
     * dp gap.
     */
    private const val WIDTH_DP = 5f
    private const val DASH_DP = 8f
    private const val DOT_GAP_DP = 6f
    private const val DOT_DP = 2f

    /**
     * A plain line of points in strokeColor; null when there are fewer than two points.
     */
    @JvmStatic
    fun drawPolyline(map: MapKit, context: Context, points: List<LatLng>, @ColorInt strokeColor: Int): Polyline? =
        draw(map, context, points, strokeColor, emptyList())

    /** Dotted. */
    @JvmStatic
    fun drawWalkPolyline(map: MapKit?, paths: List<ParcelableArrayListLatLng>, context: Context): List<Polyline> =
        drawAll(map, context, paths, color(context, R.color.mode_walk), dotted(context))

    /** Dotted, in the waiting color. */
    @JvmStatic
    fun drawExitDirectionPolyline(map: MapKit?, paths: List<ParcelableArrayListLatLng>, context: Context): List<Polyline> =
        drawAll(map, context, paths, color(context, R.color.mode_waiting), dotted(context))

    /**
     * An empty pattern draws a continuous line in the bike color.
     */
    @JvmStatic
    fun drawBikePolyline(map: MapKit?, paths: List<ParcelableArrayListLatLng>, context: Context): List<Polyline> =
        drawAll(map, context, paths, color(context, R.color.mode_bike), emptyList())

    /**
     * The sections of the bike steps, in their order.
     */
    @JvmStatic
    fun drawExtendedInfoPolyline(
        map: MapKit?,
        sections: Map<SectionInfo, List<ParcelableArrayListLatLng>>,
        context: Context
    ): List<Polyline> = drawAll(map, context, sections.values.flatten(), color(context, R.color.mode_bike), emptyList())

    /**
     * The public transport paths, keyed "line id##line color": each line in its own color.
     */
    @JvmStatic
    fun drawPTPolylineV2(map: MapKit?, paths: Map<String, List<ParcelableArrayListLatLng>>, context: Context): List<Polyline> =
        paths.flatMap { (key, linePaths) ->
            val lineColor = key.substringAfter(TripShapeV2.TC_KEY_SEPARATOR, "").parseColor(color(context, R.color.mode_bus))
            // With no separator in the key, the text after it is empty, because substringAfter is
            // given an empty default; the bus color goes to parseColor as its fallback. For
            // example, with the separator "##", the key "12##FF0000" passes "FF0000".
            drawAll(map, context, linePaths, lineColor, emptyList())
        }

    /**
     * A continuous line in the car color.
     */
    @JvmStatic
    fun drawCarPolyline(map: MapKit?, paths: List<ParcelableArrayListLatLng>, context: Context): List<Polyline> =
        drawAll(map, context, paths, color(context, R.color.mode_car), emptyList())

    /** Dashed and geodesic. */
    @JvmStatic
    fun drawFlightPolyline(map: MapKit?, paths: List<ParcelableArrayListLatLng>, context: Context): List<Polyline> =
        drawAll(map, context, paths, color(context, R.color.mode_flight), dashed(context), geodesic = true)

    /**
     * Each PolylineData keeps its own color, unlike the mode methods. A null map, or a path under
     * two points, adds no entry, so the result can be shorter than polylines.
     */
    @JvmStatic
    fun drawPolylineDataList(map: MapKit?, polylines: List<PolylineData>, context: Context): List<Polyline> =
        polylines.mapNotNull { map?.let { map -> draw(map, context, it.points, it.color, emptyList()) } }

    @JvmStatic
    fun drawMarkerOptions(map: MapKit?, markers: List<MarkerOptions>) {
        // The added markers are not returned; with a null map the loop still runs but adds
        // nothing.
        markers.forEach { map?.addMarker(it) }
    }

    /**
     * Uses one color and one pattern for every path. Skipped paths leave no entry, so an index in
     * the result need not match the same index in paths.
     */
    private fun drawAll(
        map: MapKit?,
        context: Context,
        paths: List<List<LatLng>>,
        @ColorInt color: Int,
        pattern: List<PatternItem>,
        geodesic: Boolean = false
    ): List<Polyline> = map?.let { paths.mapNotNull { path -> draw(map, context, path, color, pattern, geodesic) } } ?: emptyList()

    private fun draw(
        map: MapKit,
        context: Context,
        points: List<LatLng>,
        @ColorInt color: Int,
        pattern: List<PatternItem>,
        geodesic: Boolean = false
    ): Polyline? {
        // A polyline needs at least two points; an empty path or a single-point path gives null
        // and adds nothing to the map.
        if (points.size < 2) return null
        // Every mode draws at the same 5 dp width.
        return map.addPolyline(
            PolylineOptions()
                .addAll(points)
                .color(color)
                .width(Tools.convertDpToPixel(WIDTH_DP, context))
                .apply {
                    // Inside apply, this. reaches the options' property, because the bare name is
                    // draw's parameter, which shadows it.
                    this.pattern = pattern
                    // Only drawFlightPolyline sets it; every other path uses the default false.
                    isGeodesic = geodesic
                }
        )
    }

    private fun color(context: Context, @ColorRes color: Int) = ContextCompat.getColor(context, color)

    /**
     * 2 dp dashes with 6 dp gaps, which read as dots.
     */
    private fun dotted(context: Context): List<PatternItem> =
        listOf(Dash(Tools.convertDpToPixel(DOT_DP, context)), Gap(Tools.convertDpToPixel(DOT_GAP_DP, context)))

    /**
     * Longer 8 dp dashes with the same 6 dp gap.
     */
    private fun dashed(context: Context): List<PatternItem> =
        listOf(Dash(Tools.convertDpToPixel(DASH_DP, context)), Gap(Tools.convertDpToPixel(DOT_GAP_DP, context)))
}
