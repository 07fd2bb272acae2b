package com.calberio.model.core.data.serveractionsviews.bikestationdetail

/**
 * A bike docked at a sharing station, listed as available or not.
 */
sealed class BikeStationItem {
    abstract val id: String
    abstract val name: String

    data class Available(
        override val id: String,
        override val name: String,
        val battery: Int?,
    ) : BikeStationItem()

    data class Unavailable(
        override val id: String,
        override val name: String,
    ) : BikeStationItem()
}
