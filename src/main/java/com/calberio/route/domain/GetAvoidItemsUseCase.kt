/*
 * Merges the journey repository's avoided lines and avoided stops into one list of display items,
 * each converted by its own mapper.
 */
package com.calberio.route.domain

import com.calberio.repository.journey.data.JourneyRepository
import com.calberio.route.data.journey.model.AvoidItem
import com.calberio.route.data.journey.model.toAvoidLineItem
import com.calberio.route.data.journey.model.toAvoidStopItem
import com.calberio.sdk.result.Result

/**
 * The avoided lines then the avoided stops, as shown under the route form.
 */
class GetAvoidItemsUseCase(private val repository: JourneyRepository) {
    operator fun invoke(): Result<List<AvoidItem>> = try {
        Result.Success(
            repository.getAvoidLines().map { it.toAvoidLineItem() } +
                repository.getAvoidedStops().map { it.toAvoidStopItem() }
        )
    } catch (e: Exception) {
        // An exception from either read becomes an error, so a partial list is never returned.
        Result.Error(e)
    }
}
