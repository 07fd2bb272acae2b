/*
 * Wraps the list of alert settings sent as one request body.
 */
package com.calberio.webservice.core.data.roadalerts

data class RoadTrafficAlertRequest(
    val userRoadTrafficAlerts: List<RoadTrafficAlertElementBody>
)
