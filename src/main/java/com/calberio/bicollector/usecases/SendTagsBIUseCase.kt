package com.calberio.bicollector.usecases

import com.calberio.model.bicollector.data.BITag
import com.calberio.repository.bicollector.BIRepository
import com.calberio.sdk.result.Result

class SendTagsBIUseCase(
    private val repository: BIRepository
) {
    /**
     * Stores the tag locally; CoroutineBIWorker uploads the stored tags later.
     */
    suspend operator fun invoke(tag: BITag): Result<Unit> = repository.saveTags(tag)
}
