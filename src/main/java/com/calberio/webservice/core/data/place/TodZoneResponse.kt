/*
 * Turns a transport-on-demand zone from the web service into an AroundMeZone.Tod for the map.
 * toZoneTod copies the ids and names, turns the actions into place actions tagged with the TOD
 * mode, and builds a fill colour from zoneColor and opacity. It also parses the geometries string
 * with a lazily created Gson and turns each feature into a list of LatLng through toLatLngs. A
 * feature that cannot be converted is logged and skipped, so it does not fail the whole zone.
 */
package com.calberio.webservice.core.data.place

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.calberio.log.Timber
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.action.TaggingInfo
import com.calberio.model.core.data.transport.Modes
import com.calberio.model.core.data.zone.AroundMeZone
import com.calberio.webservice.core.data.ActionResponse
import com.calberio.webservice.core.data.toPlaceTypeAction
import me.piruin.geok.geometry.FeatureCollection
import me.piruin.geok.geometry.LineString
import me.piruin.geok.geometry.MultiLineString
import me.piruin.geok.geometry.MultiPoint
import me.piruin.geok.geometry.MultiPolygon
import me.piruin.geok.geometry.Point
import me.piruin.geok.geometry.Polygon

/**
 * A transport-on-demand zone. geometries holds the zone as a GeoJSON FeatureCollection string.
 */
data class TodZoneResponse(
    @SerializedName("id") val id: String? = null,
    @SerializedName("lName") val lName: String? = null,
    @SerializedName("operatorId") val operatorId: String? = null,
    @SerializedName("zoneColor") val zoneColor: String? = null,
    @SerializedName("opacity") val opacity: Float? = null,
    @SerializedName("geometries") val geometries: String? = null,
    @SerializedName("bookingInfo") val bookingInfo: BookingInfoResponse? = null,
    @SerializedName("actions") val actions: List<ActionResponse> = emptyList()
) {
    /**
     * message is the text to call for booking; duration is how long before the ride to book.
     */
    data class BookingInfoResponse(
        @SerializedName("message") val message: String? = null,
        @SerializedName("duration") val duration: Int? = null
    )
}

/**
 * Throws NullPointerException when id, lName or zoneColor is missing. A null geometries string
 * makes Gson return null, so coordinates is then an empty list, and opacity falls back to 0.2.
 */
fun TodZoneResponse.toZoneTod(): AroundMeZone.Tod {
    return AroundMeZone.Tod(
        id = id!!,
        name = lName!!,
        description = bookingInfo?.message,
        typeActions = actions.toPlaceTypeAction(
            id,
            id,
            operatorId,
            taggingInfo = TaggingInfo(
                Modes.TOD.mode,
                false
            )
        ),
        zoneColor = zoneColor!!,
        fillColor = zoneColor.removePrefix("#").applyOpacity(opacity ?: 0.2f),
        durationBeforeBooking = bookingInfo?.duration,
        coordinates = geoGsonBuilder.fromJson(
            geometries,
            FeatureCollection::class.java
        )?.toLatLngs() ?: emptyList()
    )
}


// Prepends the opacity as a hex alpha channel to the color
private fun String.applyOpacity(opacity: Float): String {
    // For example, opacity 0.2 gives 51, which is hex "33", so "FF0000" becomes "#33FF0000".
    // padStart keeps a single-digit value two digits long: 0.02 gives 5, written "05".
    return "#${Integer.toHexString((255 * opacity).toInt()).padStart(2, '0')}" + this
}

/**
 * Each feature adds one inner list. Multi geometries are flattened into that one list, and only
 * the boundary of each polygon is used.
 */
fun <T> FeatureCollection<T>.toLatLngs(): List<List<LatLng>> {
    val result = mutableListOf<List<LatLng>>()
    features.forEach { feature ->
        val locationInfoLatLng = try {
            when (val geometry = feature.geometry) {
                is Point -> listOf(geometry.coordinates.toLatLng())
                is LineString -> geometry.coordinates.map { it.toLatLng() }
                is Polygon -> geometry.boundary.map { it.toLatLng() }
                is MultiPoint -> geometry.points.map { it.coordinates.toLatLng() }
                is MultiLineString -> geometry.lines.flatMap { it.coordinates.map { it.toLatLng() } }
                is MultiPolygon -> geometry.polygons.flatMap { it.boundary.map { it.toLatLng() } }
                else -> throw IllegalStateException("No support for ${feature.type}")
            }
        } catch (e: Exception) {
            // Both unsupported geometry types and conversion errors end up here. They are logged
            // at warning level and the feature yields null.
            Timber.w(e)
            null
        }

        // Skipping null keeps failed features out, so the result can hold fewer lists than there
        // are features.
        if (locationInfoLatLng != null) {
            result.add(locationInfoLatLng)
        }
    }

    return result
}

/**
 * Maps the geok coordinate type to the app's LatLng, keeping latitude and longitude as they are.
 */
private fun me.piruin.geok.LatLng.toLatLng() = LatLng(latitude, longitude)

/**
 * A single Gson instance, created on first use and shared by every toZoneTod call.
 */
private val geoGsonBuilder: Gson by lazy {
    Gson()
}
