/*
 * Store key for upcoming departures; data-class equality makes identical fields identical keys.
 */
package com.calberio.repository.place.data

public data class UpcomingDeparturesKey(
    val lineId: String,
    val pointId: String,
    val pointType: Type
) {
    public enum class Type {
        StopPoint,
        StopArea
    }
}
