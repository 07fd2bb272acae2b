package com.`is`.android.data.action

import com.calberio.sdk.result.Result

/**
 * Request step of a lock with code: posts the code and the current position for the brand of the
 * action.
 */
internal class LockWithCodeVehicleRequest(
    private val parent: LockWithCodeVehicleBuilder,
) : suspend () -> Result<Unit> {
    override suspend fun invoke(): Result<Unit> =
        parent.repository.lockVehicleAtCurrentPosition(parent.code, parent.action)
}
