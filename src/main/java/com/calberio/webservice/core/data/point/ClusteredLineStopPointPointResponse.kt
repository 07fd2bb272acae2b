/*
 * Maps a clustered stop entry, which has no id field, to Point.ClusteredLineStopPoint.
 */
package com.calberio.webservice.core.data.point

import com.google.gson.annotations.SerializedName
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.point.Point
import com.calberio.model.core.data.transport.Modes

internal data class ClusteredLineStopPointPointResponse(
        @SerializedName("lat") val lat: Double? = null,
        @SerializedName("lon") val lon: Double? = null,
        @SerializedName("mode") val mode: String? = null,
)

internal fun ClusteredLineStopPointPointResponse.toClusteredLineStopPointPoint(): Point.ClusteredLineStopPoint {
    // The cluster's id is built from its position and mode
    val id = "GENERATED_CLUSTERED_ID_" + lat + lon + mode
    /**
     * A null lat, lon or mode, or a null result from the Modes lookup, throws
     * NullPointerException.
     */
    return Point.ClusteredLineStopPoint(id, LatLng(lat!!, lon!!), Modes.fromEnumNullable(mode!!)!!)
}
