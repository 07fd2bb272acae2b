/*
 * Groups the service zones of one network operator, each zone carrying an id, a colour and zone
 * type, and its outline points.
 */
package com.calberio.model.core.data.zone

import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.network.AppNetwork

data class BrandServiceZones(
    val operator: AppNetwork.Operator,
    val zones: List<ServiceZone>,
) {
    data class ServiceZone(
        val id: String,
        val info: ZoneInfo,
        val coordinates: List<List<LatLng>>,
    ) {
        enum class Type {
            OPERATING,
            FORCED_PARKING,
            PREFERENTIAL_PARKING,
            NO_PARKING,
            SPEED_LIMIT,
            NO_RIDING_ZONE,
        }

        data class ZoneInfo(
            val color: String,
            val type: Type,
        )
    }
}
