/*
 * Keeps the remote vehicle service and the local user store in step: each change is sent to the
 * remote source first, and the local copy is written or deleted only after it succeeds. Any other
 * result is returned unchanged, leaving local data untouched.
 */
package com.calberio.repository.authentication.data.vehicle

import com.calberio.model.authentication.data.user.Vehicle
import com.calberio.repository.authentication.data.UserLocalDataSource
import com.calberio.repository.authentication.data.model.toVehicleEntity
import com.calberio.sdk.result.Result
import com.calberio.webservice.ridesharing.user.toVehicleRequest

class DefaultVehicleRepository(
    private val remote: VehicleRemoteDataSource,
    private val local: UserLocalDataSource,
) : VehicleRepository {

    override suspend fun addVehicle(vehicle: Vehicle): Result<Unit> {
        val result = remote.addVehicle(vehicle.toVehicleRequest())
        // Any non-success result returns as is; past this line, result is smart-cast to Success,
        // so result.data is readable.
        if (result !is Result.Success) return result

        // The cached entity is built from the caller's vehicle, not from anything the server sent
        // back.
        local.writeRideSharingVehicle(vehicle.toVehicleEntity())
        return Result.Success(result.data)
    }

    override suspend fun updateVehicle(id: Long, vehicle: Vehicle): Result<Unit> {
        val result = remote.updateVehicle(id, vehicle.toVehicleRequest())
        if (result !is Result.Success) return result

        local.writeRideSharingVehicle(vehicle.toVehicleEntity())
        return Result.Success(result.data)
    }

    override suspend fun deleteVehicle(id: Long): Result<Unit> {
        val result = remote.deleteVehicle(id)
        if (result !is Result.Success) return result

        // The same id sent to the server selects the local vehicle to remove.
        local.deleteRideSharingVehicle(id)
        return Result.Success(result.data)
    }
}
