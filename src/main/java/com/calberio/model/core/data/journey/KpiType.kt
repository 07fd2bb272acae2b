/*
 * Tells which kind of figure a Kpi holds.
 */
package com.calberio.model.core.data.journey

enum class KpiType {
    NUMBER,
    COST,
    CO2,
}
