package com.calberio.model.core.data.serveractionsviews.carstationdetail

/** A car that can be booked; [distance] is in metres, null when unknown. */
data class CarVehicleItem(
    val id: String,
    val brandId: String,
    val name: String,
    val description: String?,
    val distance: Int?,
)
