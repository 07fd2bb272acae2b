/*
 * Key for the mapFile store: one plan within a location.
 */
package com.calberio.repository.core.data.transport.networkplans

import com.calberio.model.core.data.plans.PlanInfo

data class MapFileQuery(
    val location: String,
    val plan: PlanInfo.Plan,
)
