/*
 * Asks the repository to stop avoiding the line with this id, and returns any exception thrown as
 * Result.Error.
 */
package com.calberio.route.domain

import com.calberio.repository.journey.data.JourneyRepository
import com.calberio.sdk.result.Result

class RemoveAvoidLineUseCase(private val repository: JourneyRepository) {
    operator fun invoke(id: String): Result<Unit> = try {
        Result.Success(repository.removeAvoidedLine(id))
    } catch (e: Exception) {
        Result.Error(e)
    }
}
