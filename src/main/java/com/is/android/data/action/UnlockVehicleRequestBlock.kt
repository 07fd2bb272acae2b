package com.`is`.android.data.action

import com.calberio.sdk.result.Result

/**
 * Request step of an unlock: posts the vehicle, its brand and the current position.
 */
internal class UnlockVehicleRequestBlock(
    private val parent: UnlockVehicleResultBlock,
) : suspend () -> Result<Unit> {
    override suspend fun invoke(): Result<Unit> =
        parent.repository.maasRepository.postUnlockVehicle(
            parent.action.vehicleId,
            parent.action.brandId,
            parent.repository.locationClient.getLastOrNetworkPosition()
        )
}
