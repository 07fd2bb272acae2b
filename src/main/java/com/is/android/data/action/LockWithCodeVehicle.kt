/*
 * Fetches the device's last known or network position first, then posts the lock-with-code request
 * with that position and the action's brand.
 */
package com.`is`.android.data.action

import com.calberio.model.core.data.action.Action
import com.calberio.sdk.result.Result

suspend fun MaasActionRepository.lockVehicleAtCurrentPosition(code: String, it: Action.Maas.LockWebservice): Result<Unit> {
    val latLng = locationClient.getLastOrNetworkPosition()
    return maasRepository.postLockVehicleWithCode(code, latLng, it.brandId)
}
