package com.`is`.android.domain.usecases.realtime

import com.calberio.repository.core.data.line.LineRepository
import com.calberio.sdk.result.Result
import com.calberio.webservice.core.data.DirectionResponse

/**
 * The directions of a line with the stop points served in each.
 */
data class GetBusLineStopsUseCase(private val lineRepository: LineRepository) {

    suspend operator fun invoke(lineId: String): Result<List<DirectionResponse>> = lineRepository.getLineStops(lineId)
}
