package com.`is`.android.tools

import java.util.Locale

object FormatTools {

    /**
     * A distance in metres as "850 m" or "1.2 km"; without the unit when withUnit is false.
     */
    @JvmStatic
    fun formatDistance(distanceInMeters: Int, withUnit: Boolean): String {
        val (value, unit) = if (distanceInMeters < 1000) {
            distanceInMeters.toString() to "m"
        } else {
            String.format(Locale.getDefault(), "%.1f", distanceInMeters / 1000.0) to "km"
        }
        return if (withUnit) "$value $unit" else value
    }
}
