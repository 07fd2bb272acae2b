/*
 * Gson model of a provider's service zones: an operator id with zones, each holding a raw geometry
 * string, an id and colour and type info.
 */
package com.calberio.webservice.core.data.zones

import com.google.gson.annotations.SerializedName

data class ProviderZoneResponse(
        @SerializedName("operatorId") val operatorId: String? = null,
        @SerializedName("zones") val zones: List<Zone> = emptyList()
) {
    /**
     * geometries stays an unparsed JSON string, decoded later as a FeatureCollection.
     */
    data class Zone(
            @SerializedName("geometries") val geometries: String? = null,
            @SerializedName("zoneId") val zoneId: String? = null,
            @SerializedName("zoneInfo") val zoneInfo: ZoneInfo? = null
    ) {
        data class ZoneInfo(
                @SerializedName("color") val color: String? = null,
                @SerializedName("type") val type: String? = null
        )
    }
}
