/*
 * Wraps the received alert settings, defaulting to an empty list.
 */
package com.calberio.webservice.core.data.roadalerts

data class RoadTrafficAlertResponse(
    val userRoadTrafficAlerts: List<RoadTrafficAlertElementResponse> = emptyList()
)
