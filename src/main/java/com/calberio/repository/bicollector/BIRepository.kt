/*
 * Uploads locally stored BI tags and clears the ones that no longer need sending. saveTags only
 * writes to the local source. syncBITag reads up to limit records and turns each into a BIRequest.
 * It sends them as one batch, then hands the remote result to processSyncResult, which decides
 * whether those records are deleted.
 */
package com.calberio.repository.bicollector

import com.calberio.model.bicollector.data.BIContent
import com.calberio.model.bicollector.data.BITag
import com.calberio.repository.bicollector.datasources.BIOnlineDataSource
import com.calberio.repository.bicollector.datasources.BiLocalDataSource
import com.calberio.repository.bicollector.models.BITagWithContentEntity
import com.calberio.sdk.result.NetworkCallException
import com.calberio.sdk.result.Result
import com.calberio.webservice.bicollector.BIRequest

class BIRepository(
    private val remote: BIOnlineDataSource,
    private val local: BiLocalDataSource
) {
    suspend fun saveTags(biTag: BITag): Result<Unit> = local.save(biTag)

    suspend fun syncBITag(limit: Int): Result<Unit> {
        // A local read error is returned unchanged, so nothing is sent or deleted.
        val localResult = local.getAll(limit)
        val list = when (localResult) {
            is Result.Error -> return localResult
            is Result.Success -> localResult.data
        }

        // With no stored records there is no remote call, and the sync counts as a success.
        if (list.isEmpty()) {
            return Result.success(Unit)
        }

        val request = list.map { it.toEntity() }
        val remoteResult: Result<Unit> = remote.sendBatch(request)
        // Cleanup runs before the remote result is returned, so the caller sees the upload outcome
        // even if the records were already deleted.
        processSyncResult(remoteResult, list)
        return remoteResult
    }

    internal suspend fun processSyncResult(
        remoteResult: Result<Unit>,
        tags: List<BITagWithContentEntity>
    ) {
        // Only an error wrapping NetworkCallException keeps the records. Success, or any other
        // error type, deletes every record that was sent.
        if (remoteResult is Result.Error && remoteResult.exception is NetworkCallException) {
            // Do not update the database - preserve record
        } else {
            // Delete local records
            local.deleteBITag(tags)
        }
    }

    /**
     * Each content entry's key and value becomes one BIContent event under the record's tag.
     */
    private fun BITagWithContentEntity.toEntity(): BIRequest {
        return BIRequest(
            tag = biTag.tag,
            events = biContents.map { BIContent(it.key, it.value) }
        )
    }
}
