/*
 * Serves journey searches, departure schedules, history and KPI data from a remote data source,
 * and keeps avoided lines and stops in a separate data source. Each journey search stores its raw
 * groups in memory under the mode string, so getJourney(mode, ...) must run before the id-based
 * lookups, roadmap building and tag building can find anything for that mode. Schedule and KPI
 * reads go through in-memory Stores whose entries expire 30 seconds after being written. Choosing
 * a journey for the roadmap also sends one analytics event through SDKTagManager. History is
 * exposed as a paged Flow that converts each item as it is emitted.
 */
package com.calberio.repository.journey.data

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.map

import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.MemoryPolicy
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.StoreBuilder
import com.dropbox.android.external.store4.get
import com.google.gson.Gson
import com.calberio.log.Timber
import com.calberio.model.core.data.journey.AvoidLine
import com.calberio.model.core.data.journey.AvoidStop
import com.calberio.model.core.data.journey.Journey
import com.calberio.model.core.data.journey.JourneyGroupsContainer
import com.calberio.model.core.data.journey.JourneyRequest
import com.calberio.model.core.data.journey.JourneysContainer
import com.calberio.model.core.data.journey.Kpi
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.core.data.transport.Modes
import com.calberio.repository.journey.data.dao.toAvoidLineCore
import com.calberio.repository.journey.data.dao.toAvoidStopCore
import com.calberio.repository.journey.data.model.JourneySchedulesResponse
import com.calberio.repository.journey.data.model.RoadmapJourneyItem
import com.calberio.sdk.result.Result
import com.calberio.sdk.result.getOrElse
import com.calberio.sdk.result.map
import com.calberio.sdktagmanager.SDKTagManager
import com.calberio.sdktagmanager.events.BIEvents
import com.calberio.sdktagmanager.events.Events
import com.calberio.sdktagmanager.events.XitiChapters
import com.calberio.sdktagmanager.events.XitiEvents
import com.calberio.sdktagmanager.tags.BaseTag
import com.calberio.sdktagmanager.tags.BooleanTag
import com.calberio.sdktagmanager.tags.ISTag
import com.calberio.sdktagmanager.tags.IntegerTag
import com.calberio.model.core.data.layouts.RouteTabs
import com.calberio.webservice.route.data.JourneysResponse
import com.calberio.webservice.route.data.toGroupsContainer
import com.calberio.webservice.route.data.toJourney
import com.calberio.webservice.route.data.toJourneyRequest
import com.calberio.webservice.route.data.toJourneysReportContainer
import com.calberio.webservice.route.data.toModel

import java.util.Date

import kotlin.math.max
import kotlin.time.ExperimentalTime
import kotlin.time.Duration.Companion.seconds

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Its mutable state is the two fields below, and every caller of the same instance shares it.
 */
class DefaultJourneyRepository constructor(
    private val sdkTagManager: SDKTagManager,
    private val remote: JourneyRemoteDataSource,
    private val appNetworkManager: AppNetworkManager,
    private val avoidJourneyDataSource: AvoidJourneyDataSource
) : JourneyRepository {

    /**
     * Only saveLastRequest sets this. getJourney does not touch it, so it can differ from the
     * request behind the stored results.
     */
    private var lastJourneyRequest: JourneyRequest? = null

    /**
     * Maps a mode string to the groups from the latest search for that mode. Each search replaces
     * the entry, so ids from an older result for the same mode stop being found. A null value
     * means the latest search for that mode failed.
     */
    private var lastJourneyResponse = hashMapOf<String, List<JourneysResponse.Group>?>()

    /**
     * A repeated JourneyScheduleKey within 30 seconds of the last write is served from memory
     * without calling remote. A Result.Error returned by remote is an ordinary value to the Store,
     * so it is cached the same way as a success.
     */
    @OptIn(ExperimentalTime::class)
    override val journeyDepartures: Store<JourneyScheduleKey, Result<JourneySchedulesResponse>> =
        StoreBuilder.from(
            Fetcher.of { key: JourneyScheduleKey ->
                remote.getJourneySchedule(
                    stopAreaId = key.stopAreaId,
                    stopPointId = key.stopPointId,
                    toStopAreaId = key.toStopAreaId,
                    toStopPointId = key.toStopPointId,
                    direction = key.direction,
                    lineId = key.lineId,
                    destinationDisplay = key.destinationDisplay,
                    startDateTime = key.startDateTime
                )
            }
        ).cachePolicy(
            MemoryPolicy.builder<Any, Any>()
                .setExpireAfterWrite(30.seconds)
                .build()
        ).build()

    /**
     * The cache key is the report limit only. The current time is read when the fetch runs, so a
     * cached entry keeps the time of its first fetch until it expires. Items that fail toModel are
     * logged and dropped. A failed call becomes an empty list, and that empty list is cached for
     * 30 seconds as well.
     */
    @OptIn(ExperimentalTime::class)
    override val journeysKpi: Store<Long, List<Kpi>> = StoreBuilder.from(
        Fetcher.of { reportLimit: Long ->
            remote.getJourneysHistoryKpis(reportLimit, Date().time)
                .map { response -> response.mapNotNull { runCatching { it.toModel() }.onFailure(Timber::w).getOrNull() } }
                .getOrElse { emptyList() }
        }
    ).cachePolicy(MemoryPolicy.builder<Any, Any>().setExpireAfterWrite(30.seconds).build()).build()

    override suspend fun getJourney(
        mode: String,
        networkId: Int,
        parameters: JourneyRequest
    ): Result<JourneyGroupsContainer> = getJourneyResult(mode, networkId, parameters)

    /**
     * Any result other than Result.Success is treated as Result.Error and returned unchanged after
     * logging.
     */
    private suspend fun getJourneyResult(
        mode: String,
        networkId: Int,
        parameters: JourneyRequest
    ): Result<JourneyGroupsContainer> {
        val request = parameters.toJourneyRequest()
        val result = remote.getJourney(mode, networkId, request)

        return if (result is Result.Success) {
            // The raw response groups are kept rather than the converted container, because the
            // later lookups need the response types for toJourney, Gson serialisation and tag
            // building.
            lastJourneyResponse[mode] = result.data.groups
            Result.Success(result.data.toGroupsContainer(appNetworkManager.network.brands))
        } else {
            // Clearing the entry stops results from an earlier successful search for this mode
            // from being served after a failure.
            lastJourneyResponse[mode] = null
            val error = result as Result.Error
            Timber.w(error.exception, error.localizedMessage)
            error
        }
    }

    override suspend fun fetchJourneysSchedule(
        path: JourneysResponse.Group.ResultJourney.Journey.Path,
    ): Result<JourneySchedulesResponse> {
        // The leg's ends are sent as stop area or stop point ids, whichever kind they are.
        val start = path.start
        val end = path.end
        // For example, a start of type "STOPAREA" fills stopAreaId and leaves stopPointId null,
        // while a null start leaves both null. startDateTimeIso8601 is used before startdatetime
        // when it is present.
        return journeyDepartures.get(
            JourneyScheduleKey(
                stopAreaId = start?.id?.takeIf { start.type == STOP_AREA },
                stopPointId = start?.id?.takeIf { start.type != STOP_AREA },
                toStopAreaId = end?.id?.takeIf { end.type == STOP_AREA },
                toStopPointId = end?.id?.takeIf { end.type != STOP_AREA },
                direction = path.vehiclejourney?.direction,
                lineId = path.vehiclejourney?.line?.id,
                destinationDisplay = path.vehiclejourney?.destinationdisplay,
                startDateTime = path.startDateTimeIso8601 ?: path.startdatetime
            )
        )
    }

    override fun saveLastRequest(journeyRequest: JourneyRequest) {
        lastJourneyRequest = journeyRequest
    }

    override fun getLastRequest(): JourneyRequest? = lastJourneyRequest

    /**
     * Searches every mode's groups in HashMap order and skips failed searches. If the same id
     * appears under two modes, which journey is returned is not defined.
     */
    override fun getJourney(id: String): Journey? {
        lastJourneyResponse.forEach { (_, groups) ->
            val journeys = groups?.map { it.results.journeys }?.flatten() ?: return@forEach

            val index = journeys.indexOfFirst { it.id == id }

            if (index >= 0) return journeys[index].toJourney(appNetworkManager.network.brands)
        }
        return null
    }

    /**
     * Returns null when the mode has no stored groups or the id is not found. An empty group list
     * makes first() throw.
     */
    override fun startRoadMapWithJourneyItem(
        journeyType: String,
        id: String,
    ): RoadmapJourneyItem? {
        val groups = lastJourneyResponse[journeyType] ?: return null
        // Only the first group's result is used as the template, but its journey list is replaced
        // below by the journeys of all groups.
        val result = groups.map { it.results }.first()
        val journeys = groups.map { it.results.journeys }.flatten()

        val index = journeys.indexOfFirst { it.id == id }
        if (index < 0) return null

        val journey = journeys[index]

        // Every successful lookup sends the analytics event before the roadmap item is built.
        tagJourney(journey, journeyType, result)

        // The copy holds the flattened list, so the index found above points at the same journey
        // inside the serialised result.
        val journeyResult: JourneysResponse.Group.ResultJourney = result.copy(journeys = journeys)
        return RoadmapJourneyItem(
            journeyResult = Gson().toJson(
                journeyResult,
                JourneysResponse.Group.ResultJourney::class.java
            ),
            journeyIndex = index,
            type = journeyType
        )
    }

    /**
     * Builds a single RESULT_ITEM event that carries the shared tags, a BI view event and a Xiti
     * page event.
     */
    private fun tagJourney(
        journeySelected: JourneysResponse.Group.ResultJourney.Journey,
        journeyType: String,
        journeyGroup: JourneysResponse.Group.ResultJourney
    ) {
        val journeyGroups = journeyGroup.journeys

        val journeyConnections = computeJourneyConnection(journeySelected.modes)
        val journeyMsp = computeOperator(journeySelected, journeySelected.paths)
        val journeyStepList = journeySelected.paths
        val operatorConnections = computeOperatorConnections(journeySelected, journeyStepList)

        sdkTagManager.track(Events.RESULT_ITEM.value) {
            setTags(
                mixpanelJourneyTags(
                    journeySelected = journeySelected,
                    journeyType = journeyType,
                    journeyGroup = journeyGroup,
                    journeyGroups = journeyGroups,
                    journeyMsp = journeyMsp,
                    journeyConnections = journeyConnections,
                    operatorConnections = operatorConnections
                )
            )

            mixpanel { }

            bi { setEvent(BIEvents.VIEW_JOURNEY.value) }

            // For a mode other than transport, bike or ridesharing, chapter3 is null and the
            // screen name is an empty string.
            val xitiChapter3 = when (journeyType) {
                RouteTabs.Itinerary.TRANSPORT.mode -> XitiChapters.TRANSPORT.value
                RouteTabs.Itinerary.BIKE.mode -> XitiChapters.BICYCLE.value
                RouteTabs.Itinerary.RIDESHARING.mode -> XitiChapters.CARSHARING.value
                else -> null
            }

            val screenName = when (journeyType) {
                RouteTabs.Itinerary.TRANSPORT.mode -> XitiChapters.ROUTE_DETAIL_TRANSPORT.value
                RouteTabs.Itinerary.BIKE.mode -> XitiChapters.ROUTE_DETAIL_BIKE.value
                RouteTabs.Itinerary.RIDESHARING.mode -> XitiChapters.ROUTE_DETAIL_CARSHARING.value
                else -> ""
            }

            xiti {
                event = screenName
                type = XitiEvents.TYPE_PAGE.value

                chapter1 = XitiChapters.ROUTE.value
                chapter2 = XitiChapters.DETAIL.value
                chapter3 = xitiChapter3

                isTicketing = false
                // The custom params are read when the event is built, not when the journey was
                // fetched.
                tags = sdkTagManager.getCustomParams()
            }
        }
    }

    /**
     * Uses the same lookup as startRoadMapWithJourneyItem but only returns the tags, without
     * sending anything. It returns an empty list when the mode or id is missing.
     */
    override fun getMixpanelJourneyTags(
        journeyType: String,
        id: String,
    ): List<ISTag<*>> {
        val groups = lastJourneyResponse[journeyType] ?: return emptyList()
        val journeyGroup = groups.map { it.results }.first()
        val journeyGroups = groups.map { it.results.journeys }.flatten()

        val index = journeyGroups.indexOfFirst { it.id == id }
        if (index < 0) return emptyList()

        val journey = journeyGroups[index]
        val journeyConnections = computeJourneyConnection(journey.modes)
        val journeyMsp = computeOperator(journey, journey.paths)
        val journeyStepList = journey.paths
        val operatorConnections = computeOperatorConnections(journey, journeyStepList)

        return mixpanelJourneyTags(
            journey, journeyType, journeyGroup, journeyGroups, journeyMsp,
            journeyConnections, operatorConnections
        )
    }

    private fun mixpanelJourneyTags(
        journeySelected: JourneysResponse.Group.ResultJourney.Journey,
        journeyType: String,
        journeyGroup: JourneysResponse.Group.ResultJourney,
        journeyGroups: List<JourneysResponse.Group.ResultJourney.Journey>,
        journeyMsp: String,
        journeyConnections: Pair<String, Int>,
        operatorConnections: String
    ): List<ISTag<*>> {
        // totaltime is divided by 60 to give whole minutes, so whole hours are kept. For
        // example, 5400 becomes 90. A null totaltime counts as 0.
        val journeyTime = (journeySelected.totaltime ?: 0).div(60)
        // A journey counts as fastest only when there are at least two results and none is
        // shorter, and ties count. For example, with totaltimes [600, 600] both journeys count as
        // fastest, while a single result never does.
        val journeyFastest = journeyGroups.size > 1 && journeyGroups.all {
            (journeySelected.totaltime ?: 0) <= (it.totaltime ?: 0)
        }
        // When no operator name was found, the NO_MSP value is sent instead of an empty string.
        val operator = journeyMsp.takeIf { it.isNotEmpty() } ?: Events.NO_MSP.value
        // The distance tag converts each path distance to Int, counts a null distance as 0, and
        // sends the sum as text.
        return listOf<ISTag<*>>(
            BaseTag(Events.RI_CATEGORY.value, journeyType),
            IntegerTag(Events.RI_TIME.value, journeyTime),
            IntegerTag(Events.RI_NB_STEP.value, journeySelected.paths.size),
            BooleanTag(Events.RI_FASTEST.value, journeyFastest),
            IntegerTag(Events.RI_NB_RESULT.value, journeyGroups.size),
            BaseTag(Events.RI_MODE_CONNECTION.value, journeyConnections.first),
            IntegerTag(Events.RI_NB_CONNECTION.value, journeyConnections.second),
            BaseTag(Events.RI_MSP_CONNECTION.value, operatorConnections),
            BaseTag(Events.MSP.value, operator),
            BaseTag(Events.ITEM_SELECTED.value, journeySelected.id ?: "N/A"),
            BaseTag(Events.ITEM_LIST_ID.value, journeyGroup.journeysId ?: "N/A"),
            BaseTag(Events.RI_PRICE.value, getMixpanelPriceTag(journeySelected)),
            IntegerTag(Events.RI_WALK_DISTANCE.value, journeySelected.totaldistancewalker ?: 0),
            BaseTag(Events.RI_DISTANCE.value, journeySelected.paths.map { path -> path.distance }.sumOf { it?.toInt() ?: 0 }.toString())
        )
    }

    /**
     * pricing.totalcost is used before the journey's totalcost, and a missing cost counts as 0.
     * The labels show the value is in hundredths of a euro: 450 gives "3 - 6€", 1000 gives "6 à
     * 10€", 1001 gives "+ de 10€", and a negative cost gives "0".
     */
    private fun getMixpanelPriceTag(journey: JourneysResponse.Group.ResultJourney.Journey) =
        with(journey.pricing?.totalcost ?: journey.totalcost ?: 0) {
            when {
                this <= 0 -> "0"
                this <= 300 -> "0 - 3€"
                this <= 600 -> "3 - 6€"
                this <= 1000 -> "6 à 10€"
                else -> "+ de 10€"
            }
        }

    /**
     * Collects operator ids only from shared-mobility, ride, rental and parking legs, and ignores
     * other modes. The set drops duplicates and keeps first-seen order. Ids missing from the
     * current network's operators are dropped, and the names are joined with ", ". No match gives
     * an empty string.
     */
    private fun computeOperator(
        syncJourney: JourneysResponse.Group.ResultJourney.Journey,
        paths: List<JourneysResponse.Group.ResultJourney.Journey.Path>
    ): String {
        val ids = mutableSetOf<String>()
        paths.forEach { path ->
            val operatorId = when (Modes.fromEnumNullable(path.mode)) {
                Modes.BIKESHARINGSTATION -> path.bikesharingstation?.operatorId
                Modes.VTC -> path.vtcInformation?.operatorId
                Modes.RIDESHARING -> syncJourney.ridesharingOperator
                Modes.CARRENTALCHECKIN -> path.carRentalStation?.operatorId
                Modes.FREEFLOATINGVEHICLECHECKIN,
                Modes.FREEFLOATINGVEHICLECHECKOUT,
                Modes.FREEFLOATINGVEHICLEINFORMATION -> path.freeFloatingVehicleInformation?.operatorId
                Modes.PARK -> path.parking?.operatorId
                else -> null
            }
            operatorId?.let(ids::add)
        }

        val operatorName = ids.mapNotNull { id ->
            appNetworkManager.getNetwork().operators.firstOrNull { operator -> operator.id == id }?.name
        }

        return operatorName.joinToString(separator = ", ")
    }

    /**
     * Strips walking and the check-in, check-out and station steps, then counts connections as the
     * remaining modes minus one, never below 0. For example, [WALK, BUS, METRO] leaves two modes
     * and gives 1. Duplicates stay, so [BUS, BUS] also gives 1. Unknown mode strings that map to
     * null, or that throw, are dropped.
     */
    private fun computeJourneyConnection(
        modes: List<String>,
    ): Pair<String, Int> {
        val m = modes.mapNotNull {
            runCatching { Modes.fromEnumNullable(it) }.onFailure(Timber::w).getOrNull()
        }.toMutableList()

        m.removeAll(
            listOf(
                Modes.WALK,
                Modes.RIDESHARINGCHECKIN,
                Modes.RIDESHARINGCHECKOUT,
                Modes.FREEFLOATINGVEHICLECHECKIN,
                Modes.FREEFLOATINGVEHICLECHECKOUT,
                Modes.FREEFLOATINGVEHICLEINFORMATION,
                Modes.BIKESHARINGSTATION
            )
        )

        // The mode names are sorted alphabetically and joined with the default ", " separator.
        val result = m
            .mapNotNull { runCatching { it.mode }.onFailure(Timber::w).getOrNull() }
            .sorted()
            .joinToString()
        // If every mode was removed, the NO_CONNECTION value is returned with a count of 0.
        return result.ifEmpty { Events.NO_CONNECTION.value } to max(0, m.size - 1)
    }

    /**
     * Unlike computeOperator, this returns raw ids rather than names, keeps duplicates and leg
     * order, and falls back to the vehicle journey's operator id for every other mode, including
     * public transport.
     */
    private fun computeOperatorConnections(
        journey: JourneysResponse.Group.ResultJourney.Journey,
        paths: List<JourneysResponse.Group.ResultJourney.Journey.Path>
    ): String {
        val connections = mutableListOf<String>()
        paths.forEach { path ->
            val id = when (Modes.fromEnumNullable(path.mode)) {
                Modes.VTC -> path.vtcInformation?.operatorId
                Modes.FREEFLOATINGVEHICLECHECKIN,
                Modes.FREEFLOATINGVEHICLECHECKOUT,
                Modes.FREEFLOATINGVEHICLEINFORMATION -> path.freeFloatingVehicleInformation?.operatorId
                Modes.CARRENTALCHECKIN -> path.carRentalStation?.operatorId
                Modes.BIKESHARINGSTATION -> path.bikesharingstation?.operatorId
                Modes.RIDESHARING -> journey.ridesharingOperator
                Modes.PARK -> path.parking?.operatorId
                else -> path.vehiclejourney?.operatorid
            }

            id?.let { connections.add(it) }
        }

        return connections.joinToString(", ")
    }

    /**
     * Stored entries that fail conversion are logged and skipped instead of failing the whole
     * list.
     */
    override fun getAvoidLines(): List<AvoidLine> {
        return avoidJourneyDataSource.allAvoidedLines.mapNotNull {
            runCatching { it.toAvoidLineCore() }.onFailure(Timber::w).getOrNull()
        }
    }

    override fun avoidLine(avoidLine: AvoidLine) {
        avoidJourneyDataSource.saveAvoidLine(avoidLine)
    }

    override fun removeAvoidedLine(id: String) {
        avoidJourneyDataSource.deleteAvoidedLine(id)
    }

    override fun getAvoidedStops(): List<AvoidStop> {
        return avoidJourneyDataSource.allAvoidedStops.mapNotNull {
            runCatching {
                it.toAvoidStopCore()
            }.onFailure(Timber::w).getOrNull()
        }
    }

    override fun avoidStop(avoidStop: AvoidStop) {
        avoidJourneyDataSource.insertAvoidedStop(avoidStop)
    }

    override fun removeAvoidedStop(id: String) {
        avoidJourneyDataSource.deleteAvoidedStop(id)
    }

    override fun pagedJourneyHistory(
        from: Long
    ): Flow<PagingData<JourneysContainer>> = getJourneyHistoryPager {
        // The Pager calls this factory whenever it needs a new source, for example after
        // invalidation, and each new source starts from the same from value.
        JourneyHistoryPagingSource(remote, from)
    }

    private fun getJourneyHistoryPager(
        pagingSourceFactory: () -> PagingSource<Int, JourneysResponse.Group.ResultJourney>
    ): Flow<PagingData<JourneysContainer>> {
        // Loads pages of 10 without placeholders. Each item is converted with the brands of the
        // network current at the moment of mapping.
        return Pager(
            config = PagingConfig(
                pageSize = 10,
                enablePlaceholders = false
            ),
            pagingSourceFactory = pagingSourceFactory,
        ).flow.map { pagingData ->
            pagingData.map {
                it.toJourneysReportContainer(appNetworkManager.network.brands)
            }
        }
    }

    private companion object {
        /**
         * Type of a journey stop that is a stop area; any other type is sent as a stop point.
         */
        const val STOP_AREA = "STOPAREA"
    }
}
