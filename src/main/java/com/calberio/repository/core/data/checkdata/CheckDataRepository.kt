/*
 * Converts the remote check-data response into model items, skipping entries that fail to convert
 * and reducing any call failure to null for callers.
 */
package com.calberio.repository.core.data.checkdata

import com.calberio.log.Timber
import com.calberio.sdk.result.Result
import com.calberio.webservice.core.data.CheckDataItem
import com.calberio.webservice.core.data.CheckDataRequest
import com.calberio.webservice.core.data.toCheckDataItem

class CheckDataRepository(private val remote: CheckDataSource) {

    /**
     * Error details are dropped here: null means the request failed, while an empty list means it
     * succeeded with nothing convertible.
     */
    fun getCheckData(checkDataRequest: CheckDataRequest): List<CheckDataItem>? =
        when (val result = checkData(checkDataRequest)) {
            is Result.Success -> result.data
            else -> null
        }


    private fun checkData(checkDataRequest: CheckDataRequest): Result<List<CheckDataItem>> =
        when (val remoteResult = remote.getCheckData(checkDataRequest)) {
            is Result.Success -> Result.Success(remoteResult.data.data.mapNotNull {
                // A failing entry is logged and skipped, so three entries with one bad one yield a
                // two-item list.
                try {
                    it.toCheckDataItem()
                } catch (e: Exception) {
                    Timber.w(e)
                    null
                }
            })
            is Result.Error -> remoteResult
        }

}
