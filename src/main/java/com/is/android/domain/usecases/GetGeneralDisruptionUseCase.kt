package com.`is`.android.domain.usecases

import com.calberio.log.Timber
import com.calberio.sdk.result.Result
import com.`is`.android.data.disruptions.DisruptionRepository
import com.`is`.android.domain.disruptions.Disruption

/**
 * The network-wide disruptions of a type, such as "DISRUPTIONS_INFO" for the news of the network;
 * empty when they could not be loaded.
 */
class GetGeneralDisruptionUseCase(private val repository: DisruptionRepository) {

    suspend operator fun invoke(type: String): List<Disruption> =
        when (val result = repository.getDisruptions(type)) {
            is Result.Success -> result.data
            is Result.Error -> emptyList<Disruption>().also { Timber.w(result.exception) }
        }
}
