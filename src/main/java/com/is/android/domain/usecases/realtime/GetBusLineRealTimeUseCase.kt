package com.`is`.android.domain.usecases.realtime

import com.calberio.model.core.data.transport.VehiclesDirection
import com.calberio.repository.core.data.line.LineRepository
import com.calberio.sdk.result.Result
import com.calberio.sdk.result.map
import com.calberio.webservice.core.data.toVehiclesJourney

/**
 * The vehicles now running on a line, with their live positions: the outward direction first,
 * then the return one.
 */
data class GetBusLineRealTimeUseCase(private val lineRepository: LineRepository) {

    suspend operator fun invoke(lineId: String): Result<List<VehiclesDirection>> =
        lineRepository.getRealTimeVehicles(lineId).map { directions ->
            listOf(
                directions.outwardDirection.toVehiclesJourney(VehiclesDirection.DirectionType.OUTWARD),
                directions.returnDirection.toVehiclesJourney(VehiclesDirection.DirectionType.RETURN)
            )
        }
}
