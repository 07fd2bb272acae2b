package com.calberio.webservice.core.data

import com.google.gson.annotations.SerializedName
import com.calberio.log.Timber
import com.calberio.model.core.data.transport.VehiclesDirection

/**
 * vehicleJourneys is null when the key is absent, and each direction list defaults to empty when
 * its key is missing.
 */
data class VehicleJourneysResponse(

    @SerializedName("vehicleJourneys")
    val vehicleJourneys: VehicleJourneysDirectionResponse? = null
) {

    /**
     * Outward and return [VehicleJourneyResponse] lists of [VehicleJourneysResponse].
     *
     * @property outwardDirection [List] of [VehicleJourneyResponse] ways.
     * @property returnDirection [List] of [VehicleJourneyResponse] back.
     *
     */
    data class VehicleJourneysDirectionResponse(

        @SerializedName("outward")
        val outwardDirection: List<VehicleJourneyResponse> = emptyList(),

        @SerializedName("return")
        val returnDirection: List<VehicleJourneyResponse> = emptyList()
    )
}

/**
 * @return [VehiclesDirection] mapper from [List] of [VehicleJourneyResponse].
 */
fun List<VehicleJourneyResponse>.toVehiclesJourney(direction: VehiclesDirection.DirectionType): VehiclesDirection {

    return VehiclesDirection(
        type = direction,
        vehicleJourneys = this
            .mapNotNull {
                // A journey lacking id, lat, lon or bear throws on a !! in toVehicleJourney. It is
                // logged and dropped, so one bad entry never empties the whole direction.
                try {
                    it.toVehicleJourney()
                } catch (e: Exception) {
                    Timber.w(e)
                    return@mapNotNull null
                }
            }
    )
}
