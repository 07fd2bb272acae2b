/*
 * Lists road traffic alerts, each with a theme, an on/off flag, an hour window and active days.
 */
package com.calberio.model.core.data.roadalerts

data class TrafficInfoSubscription(
    val userRoadTrafficAlerts: List<Alert>
) {

    data class Alert(
        val themeKey: String,
        val enabled: Boolean,
        val themeLabel: String,
        val beginHour: Int,
        val endHour: Int,
        val days: List<String>,
    )
}
