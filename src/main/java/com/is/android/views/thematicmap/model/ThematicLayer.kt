/*
 * A closed set of traffic layers that differ only by time period (0 to 60 in steps of 15) and
 * display string resource, while every one shares the server layer name TRAFFIC_COLOR.
 */
package com.`is`.android.views.thematicmap.model

import androidx.annotation.StringRes
import com.`is`.android.R

/**
 * The request URL sends timePeriod as the predict value in viewparams and sends name as the layers
 * parameter.
 */
sealed class ThematicLayer(
    val timePeriod: Int,
    val name: String,
    @StringRes val trafficResource: Int
) {
    object TrafficColor0 : ThematicLayer(0, "TRAFFIC_COLOR" , R.string.thematic_map_timer_0)
    object TrafficColor15 : ThematicLayer(15, "TRAFFIC_COLOR", R.string.thematic_map_timer_15)
    object TrafficColor30 : ThematicLayer(30, "TRAFFIC_COLOR", R.string.thematic_map_timer_30)
    object TrafficColor45 : ThematicLayer(45, "TRAFFIC_COLOR" , R.string.thematic_map_timer_45)
    object TrafficColor60 : ThematicLayer(60, "TRAFFIC_COLOR", R.string.thematic_map_timer_60)
}
