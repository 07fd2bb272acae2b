package com.calberio.model.core.data.serveractionsviews.chargingstationdetail

/** A charging point of a station with its sockets. */
data class DockItem(
    val id: String,
    val name: String,
    val isAvailable: Boolean,
    val socket: List<Socket>,
) {
    data class Socket(
        val type: String,
        val power: String?,
        val isAvailable: Boolean,
    )
}
