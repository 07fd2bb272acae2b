package com.`is`.android.domain.usecases

import com.calberio.repository.core.data.checkdata.CheckDataRepository
import com.calberio.webservice.core.data.CheckDataItem
import com.calberio.webservice.core.data.CheckDataRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Asks the server which of the places and lines kept on the device moved or no longer exist.
 * Null when the request failed.
 */
class CheckDataUseCase(private val repository: CheckDataRepository) {

    suspend operator fun invoke(request: CheckDataRequest): List<CheckDataItem>? = withContext(Dispatchers.IO) {
        repository.getCheckData(request)
    }
}
