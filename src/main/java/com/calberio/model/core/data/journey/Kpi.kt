package com.calberio.model.core.data.journey

/** One figure of the user's journeys history, such as the CO2 saved. */
data class Kpi(
    val type: KpiType,
    val title: String,
    val value: Double,
    val unit: String,
)
