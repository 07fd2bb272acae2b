/*
 * Maps one received alert setting onto the domain TrafficInfoSubscription.Alert.
 */
@file:JvmName("RoadTrafficAlertResponseKt")

package com.calberio.webservice.core.data.roadalerts

import com.calberio.model.core.data.roadalerts.TrafficInfoSubscription

/**
 * Throws NullPointerException if themeKey, enabled, themeLabel, beginHour or endHour is null, and
 * nothing here catches it.
 */
fun RoadTrafficAlertElementResponse.toAlert(): TrafficInfoSubscription.Alert {
    return TrafficInfoSubscription.Alert(
        themeKey = themeKey!!,
        enabled = enabled!!,
        themeLabel = themeLabel!!,
        beginHour = beginHour!!,
        endHour = endHour!!,
        days = days
    )
}
