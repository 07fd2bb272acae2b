/*
 * One alert setting with every field required, sent inside RoadTrafficAlertRequest.
 */
package com.calberio.webservice.core.data.roadalerts

data class RoadTrafficAlertElementBody(
    val themeKey: String,
    val enabled: Boolean,
    val beginHour: Int,
    val endHour: Int,
    val days: List<String>
)
