/*
 * Converts a brand's service zones into map polygons, one service zone per input zone with its id
 * and type. Each zone's color string becomes the fill color and a half-transparent copy with alpha
 * 127 (255 * 0.5 truncated). Each coordinate ring becomes its own polygon shape.
 */
package com.calberio.homearoundme.domain

import androidx.core.graphics.ColorUtils
import com.calberio.homearoundme.data.model.aroundme.list.proximity.zone.ZoneShape
import com.calberio.homearoundme.data.model.zones.BrandServicePolygons
import com.calberio.log.Timber
import com.calberio.model.core.data.zone.BrandServiceZones
import com.`is`.android.sharedextensions.parseColor

internal object BrandServiceZonesToPolygons : (BrandServiceZones) -> BrandServicePolygons {

    override fun invoke(brandServiceZones: BrandServiceZones): BrandServicePolygons {
        val brand = brandServiceZones.operator
        return brandServiceZones.zones.map { zone ->
            val fillColor = zone.info.color.parseColor(-1)
            // Same color at half opacity
            val colorPrimary = ColorUtils.setAlphaComponent(fillColor, (255 * 0.5).toInt())

            BrandServicePolygons.ServiceZone(
                zone.id,
                zone.info.type,
                zone.coordinates.mapNotNull { locations ->
                    try {
                        // If building a polygon throws for a ring, the catch logs a warning and
                        // returns null. mapNotNull then drops only that ring, so the zone keeps
                        // its other shapes and the conversion goes on.
                        ZoneShape.Polygon(locations, fillColor, colorPrimary)
                    } catch (e: Exception) {
                        Timber.w(e)
                        null
                    }
                }
            )
        }.let { BrandServicePolygons(brand, it) }
    }
}
