/*
 * Declares the journey data contract that callers depend on. It covers cached Stores for schedules
 * and KPIs, a paged history flow, avoided stops and lines, the last journey request, and lookups
 * of journeys, road map items and tags by type and id. Network-facing calls are suspend functions
 * returning Result, while the avoid, last-request and lookup functions are synchronous.
 */
package com.calberio.repository.journey.data

import androidx.paging.PagingData
import com.dropbox.android.external.store4.Store
import com.calberio.model.core.data.journey.AvoidLine
import com.calberio.model.core.data.journey.AvoidStop
import com.calberio.model.core.data.journey.Journey
import com.calberio.model.core.data.journey.JourneyGroupsContainer
import com.calberio.model.core.data.journey.JourneyRequest
import com.calberio.model.core.data.journey.JourneysContainer
import com.calberio.model.core.data.journey.Kpi
import com.calberio.repository.journey.data.model.JourneySchedulesResponse
import com.calberio.repository.journey.data.model.RoadmapJourneyItem
import com.calberio.sdk.result.Result
import com.calberio.sdktagmanager.tags.ISTag
import com.calberio.webservice.route.data.JourneysResponse
import kotlinx.coroutines.flow.Flow

interface JourneyRepository {
    /**
     * The value type is itself a Result, so a failed schedule fetch is delivered as a value rather
     * than thrown by the Store.
     */
    val journeyDepartures: Store<JourneyScheduleKey, Result<JourneySchedulesResponse>>

    /**
     * Emits PagingData so a paging adapter can load history pages lazily from the given from
     * bound.
     */
    fun pagedJourneyHistory(from: Long): Flow<PagingData<JourneysContainer>>

    fun avoidStop(avoidStop: AvoidStop)

    fun removeAvoidedStop(id: String)

    fun avoidLine(avoidLine: AvoidLine)

    fun removeAvoidedLine(id: String)

    fun saveLastRequest(journeyRequest: JourneyRequest)

    fun getLastRequest(): JourneyRequest?

    fun getAvoidLines(): List<AvoidLine>

    fun getAvoidedStops(): List<AvoidStop>

    /**
     * Yields plain KPI lists rather than Results, so failures surface through the Store itself.
     */
    val journeysKpi: Store<Long, List<Kpi>>

    fun startRoadMapWithJourneyItem(journeyType: String, id: String): RoadmapJourneyItem?

    fun getJourney(id: String): Journey?

    fun getMixpanelJourneyTags(journeyType: String, id: String): List<ISTag<*>>?

    /**
     * Next departures of a public transport leg of a journey shown on the road map, read through
     * journeyDepartures.
     */
    suspend fun fetchJourneysSchedule(path: JourneysResponse.Group.ResultJourney.Journey.Path): Result<JourneySchedulesResponse>

    /**
     * Takes the model-layer JourneyRequest instead of the webservice one used by the remote data
     * source, and returns grouped containers rather than the raw JourneysResponse.
     */
    suspend fun getJourney(
        mode: String,
        networkId: Int,
        parameters: JourneyRequest
    ): Result<JourneyGroupsContainer>
}
