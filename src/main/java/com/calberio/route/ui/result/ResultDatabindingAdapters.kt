package com.calberio.route.ui.result

import android.content.res.Resources
import com.calberio.route.R

object ResultDatabindingAdapters {

    /**
     * A distance in metres: "850 m" under a kilometre, "1.2 km" above.
     */
    @JvmStatic
    fun formatDistance(resources: Resources, distance: Double): String =
        if (distance < 1000) {
            resources.getString(R.string.route_distance_meters, distance.toInt())
        } else {
            resources.getString(R.string.route_distance_kilometers, distance / 1000)
        }
}
