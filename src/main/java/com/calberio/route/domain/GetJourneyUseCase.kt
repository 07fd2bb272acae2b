package com.calberio.route.domain

import com.calberio.model.core.data.journey.JourneyGroupsContainer
import com.calberio.model.core.data.journey.JourneyRequest
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.journey.data.JourneyRepository
import com.calberio.route.data.journey.model.JourneyItemsContainer
import com.calberio.route.data.journey.model.JourneySetMetadata
import com.calberio.route.data.journey.model.toError
import com.calberio.route.data.journey.model.toResultItemResult
import com.calberio.route.data.journey.model.toSection
import com.calberio.sdk.result.Result
import com.calberio.sdk.result.map

/**
 * Searches the journeys of one result tab on the current network and lays them out as list items:
 * for each group its section (when the group is displayed), its routes, then its errors.
 */
class GetJourneyUseCase(
    private val repository: JourneyRepository,
    private val appNetworkManager: AppNetworkManager,
) {
    suspend operator fun invoke(mode: String, request: JourneyRequest): Result<JourneyItemsContainer> =
        repository.getJourney(mode, appNetworkManager.network.id, request).map { it.toJourneyItems() }

    private fun JourneyGroupsContainer.toJourneyItems(): JourneyItemsContainer {
        val results = groups.map { it.journeys.toResultItemResult() }
        val items = groups.zip(results).flatMap { (group, result) ->
            listOfNotNull(group.toSection().takeIf { group.display }) +
                result.routes +
                group.errors.map { it.toError() }
        }
        return JourneyItemsContainer(
            journeyItems = items,
            sectionErrors = errors.map { it.toError() },
            // The first group that gives a bound sets it for the whole result set.
            metadata = JourneySetMetadata(
                previousArrivalDate = results.firstNotNullOfOrNull { it.previousArrivalDate },
                nextStartDate = results.firstNotNullOfOrNull { it.nextStartDate },
            )
        )
    }
}
