/*
 * Converts a list of domain subscription alerts into the request body by copying each alert's
 * theme key, enabled flag, hours and days into one RoadTrafficAlertElementBody.
 */
@file:JvmName("RoadTrafficAlertRequestKt")

package com.calberio.webservice.core.data.roadalerts

import com.calberio.log.Timber
import com.calberio.model.core.data.roadalerts.TrafficInfoSubscription

fun List<TrafficInfoSubscription.Alert>.toBody(): RoadTrafficAlertRequest {
    return RoadTrafficAlertRequest(
        userRoadTrafficAlerts = mapNotNull {
            // Any exception while building an element is logged as a warning and that alert is
            // dropped by mapNotNull, so the request can hold fewer elements than the input; an
            // empty input gives an empty list.
            try {
                RoadTrafficAlertElementBody(
                    themeKey = it.themeKey,
                    enabled = it.enabled,
                    beginHour = it.beginHour,
                    endHour = it.endHour,
                    days = it.days
                )
            } catch (e: Exception) {
                Timber.w(e)
                return@mapNotNull null
            }
        }
    )
}
