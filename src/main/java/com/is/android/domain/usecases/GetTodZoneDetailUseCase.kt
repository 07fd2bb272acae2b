package com.`is`.android.domain.usecases

import android.content.res.Resources
import com.calberio.model.core.data.zone.AroundMeZone
import com.calberio.repository.core.data.line.LineRepository
import com.calberio.sdk.result.Result
import com.`is`.android.data.zone.TodZoneInfo
import com.`is`.android.data.zone.toZoneTod

class GetTodZoneDetailUseCase(
    private val resources: Resources,
    private val lineRepository: LineRepository
) {
    /**
     * Get the tod zone information from a lineId
     * @param lineId: the tod lineId to get zone from
     * @return the tod zone information as a [TodZoneInfo]
     * @see Result
     * @see TodZoneInfo
     */
    suspend operator fun invoke(lineId: String): Result<TodZoneInfo> {
        // Catches exceptions from the repository call and from toZoneTod, including the one from
        // !! on null success data, and returns them as Result.Error.
        return try {
            // A repository error is returned unchanged; only success data is converted.
            when (val result = lineRepository.getTodZoneInformation(lineId)) {
                is Result.Success -> Result.Success(result.data!!.toZoneTod(resources))
                is Result.Error -> result
            }
        } catch (exception :Exception){
            Result.Error(exception)
        }

    }

}
