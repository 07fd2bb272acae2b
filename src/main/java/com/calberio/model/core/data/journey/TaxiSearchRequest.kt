package com.calberio.model.core.data.journey

import com.calberio.model.core.data.place.Poi
import java.util.Date

/** What is sent to book a taxi of a ride hailing leg. */
data class TaxiSearchRequest(
    val from: From,
    val to: To,
    val brandId: String?,
    val taxiId: String,
    val date: Date?,
    val action: Action?,
) {
    data class From(val poi: Poi)

    data class To(val poi: Poi)

    data class Action(
        val type: String,
        val enabled: Boolean,
        val labelKey: String,
    )
}
