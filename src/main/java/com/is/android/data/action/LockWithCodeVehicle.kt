package com.`is`.android.data.action

import com.calberio.model.core.data.action.Action

/**
 * Sends the last known position, which may be stale, with the action's brandId.
 */
suspend fun MaasActionRepository.lockVehicleAtCurrentPosition(code: String, it: Action.Maas): Any? {
    val latLng = locationClient.getLastKnownPosition()
    return maasRepository.postLockVehicleWithCode(code, latLng, it.brandId)
}
