/*
 * Declares adding, updating and deleting a vehicle, where update and delete take the vehicle's id.
 * Each reports its outcome as a Result with no payload.
 */
package com.calberio.repository.authentication.data.vehicle

import com.calberio.model.authentication.data.user.Vehicle
import com.calberio.sdk.result.Result

interface VehicleRepository {
    suspend fun addVehicle(vehicle: Vehicle): Result<Unit>
    suspend fun updateVehicle(id: Long, vehicle: Vehicle): Result<Unit>
    suspend fun deleteVehicle(id: Long): Result<Unit>
}
