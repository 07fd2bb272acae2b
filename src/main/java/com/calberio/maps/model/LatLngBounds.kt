package com.calberio.maps.model

/**
 * A rectangle in geographical coordinates. When southwest.longitude is greater than
 * northeast.longitude the bounds cross the 180th meridian.
 */
data class LatLngBounds(
    @JvmField val southwest: LatLng,
    @JvmField val northeast: LatLng,
) {

    /**
     * The midpoint of the bounds; across the 180th meridian the longitude is wrapped back into
     * -180..180.
     */
    val center: LatLng
        get() {
            val latitude = (southwest.latitude + northeast.latitude) / 2
            val longitude = if (southwest.longitude <= northeast.longitude) {
                (southwest.longitude + northeast.longitude) / 2
            } else {
                (southwest.longitude + 360 + northeast.longitude) / 2
            }
            return LatLng(latitude, if (longitude > 180) longitude - 360 else longitude)
        }

    fun contains(point: LatLng): Boolean =
        point.latitude in southwest.latitude..northeast.latitude && containsLongitude(point.longitude)

    private fun containsLongitude(longitude: Double): Boolean =
        if (southwest.longitude <= northeast.longitude) {
            longitude in southwest.longitude..northeast.longitude
        } else {
            longitude >= southwest.longitude || longitude <= northeast.longitude
        }

    /**
     * Grows to the smallest bounds holding every included point, choosing on longitude the side
     * of the globe that adds the least width.
     */
    class Builder {
        private var south = Double.POSITIVE_INFINITY
        private var north = Double.NEGATIVE_INFINITY
        private var west = Double.NaN
        private var east = Double.NaN

        fun include(point: LatLng): Builder {
            south = minOf(south, point.latitude)
            north = maxOf(north, point.latitude)
            val longitude = point.longitude
            if (west.isNaN()) {
                west = longitude
                east = longitude
            } else if (!containsLongitude(longitude)) {
                if (westwardDistance(west, longitude) < eastwardDistance(east, longitude)) {
                    west = longitude
                } else {
                    east = longitude
                }
            }
            return this
        }

        /**
         * Throws IllegalStateException when no point was included.
         */
        fun build(): LatLngBounds {
            check(!west.isNaN()) { "no included points" }
            return LatLngBounds(LatLng(south, west), LatLng(north, east))
        }

        private fun containsLongitude(longitude: Double): Boolean =
            if (west <= east) longitude in west..east else longitude >= west || longitude <= east

        private fun westwardDistance(from: Double, to: Double) = (from - to + 360) % 360

        private fun eastwardDistance(from: Double, to: Double) = (to - from + 360) % 360
    }
}
