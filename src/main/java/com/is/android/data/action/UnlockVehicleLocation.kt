/*
 * Posts an unlock for the action's vehicle and brand with the position the location client
 * returns.
 */
package com.`is`.android.data.action

import com.calberio.model.core.data.action.Action

internal class UnlockVehicleLocation(
    private val repository: MaasActionRepository,
    private val action : Action.Maas.UnlockVehicle
) {
    suspend operator fun invoke() = repository.maasRepository.postUnlockVehicle(action.vehicleId, action.brandId, repository.locationClient.getLastOrNetworkPosition())
}
