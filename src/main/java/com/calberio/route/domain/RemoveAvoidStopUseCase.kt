/*
 * Asks the repository to stop avoiding the stop with this id, and returns any exception thrown as
 * Result.Error.
 */
package com.calberio.route.domain

import com.calberio.repository.journey.data.JourneyRepository
import com.calberio.sdk.result.Result

class RemoveAvoidStopUseCase(private val repository: JourneyRepository) {
    operator fun invoke(id: String): Result<Unit> = try {
        Result.Success(repository.removeAvoidedStop(id))
    } catch (e: Exception) {
        Result.Error(e)
    }
}
