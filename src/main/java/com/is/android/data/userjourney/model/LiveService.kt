package com.`is`.android.data.userjourney.model

import com.calberio.model.core.data.type.StringResource

/**
 * What the live card of an on-demand trip shows: the vehicle, and the texts and states computed
 * from its status.
 */
data class LiveService(
    val vehicleModel: String?,
    val vehicleColor: String?,
    val licensePlate: String?,
    val driverName: String?
) {
    var liveInformation: String? = null
    var vehicleDetailInformation: StringResource? = null
    var timeInformation: String? = null
    var live: Boolean = false
    var onTime: Boolean = false
    var arrived: Boolean = false
    var hasVehicleIncoming: Boolean = false
}

fun UserJourneyLiveResponse.toLiveService() = LiveService(
    vehicleModel = vehicle?.model,
    vehicleColor = vehicle?.color,
    licensePlate = vehicle?.licensePlate,
    driverName = vehicle?.driverName
)
