/*
 * Forwards the given limit to the BI repository's tag sync and returns its Result unchanged.
 */
package com.calberio.bicollector.usecases

import com.calberio.repository.bicollector.BIRepository
import com.calberio.sdk.result.Result

class SyncTagBIUseCase(
    private val repository: BIRepository
) {
    suspend operator fun invoke(limit: Int): Result<Unit> = repository.syncBITag(limit)
}
