/*
 * Converts a provider zone response into BrandServiceZones by looking up the operator by id and
 * turning each zone into a typed ServiceZone, whose geometry JSON is decoded with a shared, lazily
 * built Gson into coordinate lists.
 */
@file:JvmName("ZonesResponseKt")

package com.calberio.webservice.core.data.zones

import com.google.gson.Gson
import com.calberio.log.Timber
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.zone.BrandServiceZones
import com.calberio.webservice.core.data.place.toLatLngs
import me.piruin.geok.geometry.FeatureCollection

private val geoGsonBuilder: Gson by lazy { createGeoGsonBuilder() }

// Zones with missing or unparsable data are logged and skipped
internal fun ProviderZoneResponse.toBrandServiceZone(brands: Map<String, AppNetwork.Operator>): BrandServiceZones {
    // Runs outside the try, so an unknown or null operatorId throws and aborts the whole
    // conversion.
    val operator = brands[operatorId]!!
    val zones = zones.mapNotNull { zone ->
        try {
            val zoneId = zone.zoneId!!
            val color = zone.zoneInfo!!.color!!
            // valueOf needs the exact enum constant name, so any other spelling throws and drops
            // the zone.
            val type = BrandServiceZones.ServiceZone.Type.valueOf(zone.zoneInfo.type!!)
            BrandServiceZones.ServiceZone(
                    id = zoneId,
                    info = BrandServiceZones.ServiceZone.ZoneInfo(color, type),
                    coordinates = geoGsonBuilder.fromJson(zone.geometries, FeatureCollection::class.java).toLatLngs()
            )
        } catch (e: Exception) {
            Timber.w(e)
            null
        }
    }
    return BrandServiceZones(operator, zones)
}
