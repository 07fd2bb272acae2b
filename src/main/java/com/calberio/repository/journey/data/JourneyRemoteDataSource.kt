/*
 * Wraps the journey HTTP service in four pairs of calls: journeys, journey schedules, journey
 * history and history KPIs. Each returns a Result instead of throwing. Each public suspend
 * function delegates to an internal request function and turns any non-cancellation exception into
 * Result.Error holding a NetworkCallException. Timeouts, refused connections and unknown hosts get
 * a localized not-connected message. The internal functions turn non-successful responses and null
 * bodies into Result.Error. Schedule, history and KPI requests read the network id from
 * AppNetworkManager on each call, while getJourney receives it as a parameter.
 */
package com.calberio.repository.journey.data

import android.content.Context
import com.calberio.log.Timber
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.journey.api.JourneyService
import com.calberio.repository.journey.data.model.JourneySchedulesResponse
import com.calberio.sdk.R
import com.calberio.sdk.result.NetworkCallException
import com.calberio.sdk.result.Result
import com.calberio.webservice.route.data.JourneyRequest
import com.calberio.webservice.route.data.JourneysResponse
import com.calberio.webservice.route.data.KpiResponse
import org.koin.core.context.GlobalContext
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlin.coroutines.cancellation.CancellationException

/**
 * The constructor is internal, so instances can only be built inside this module, for example by
 * its dependency wiring.
 */
class JourneyRemoteDataSource internal constructor(
    private val service: JourneyService,
    private val network: AppNetworkManager
) {

    /**
     * Get journey from API
     */
    suspend fun getJourney(
        mode: String,
        networkId: Int,
        parameters: JourneyRequest
    ): Result<JourneysResponse> {
        // Every Exception but cancellation from the request, including transport failures, ends up as Result.Error
        // wrapping a NetworkCallException that keeps the original as its cause.
        return try {
            requestJourney(mode, networkId, parameters)
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation keeps propagating instead of being reported
            // as a failed request.
            throw e
        } catch (e: Exception) {
            Timber.w(e)
            // The localized text is looked up through Koin's global container, so Koin must be
            // started with a Context registered. An exception from that lookup escapes this catch.
            // Example: UnknownHostException while offline gives the not-connected string, and an
            // IllegalStateException gives the generic text.
            val errorMessage = when (e) {
                // Connection has time out or network not reachable
                is SocketTimeoutException,
                is ConnectException,
                is UnknownHostException -> GlobalContext.get().get<Context>().getString(R.string.error_network_not_connected)
                // Other error
                else -> "Unable to get journey"
            }
            Result.Error(NetworkCallException(errorMessage, e))
        }
    }

    /**
     * Has no exception handling, so transport and parsing exceptions reach the caller; getJourney
     * is the wrapper that catches them.
     */
    internal suspend fun requestJourney(
        mode: String,
        networkId: Int,
        parameters: JourneyRequest
    ): Result<JourneysResponse> {
        val response = service.getNewJourneysAsync(mode, networkId, parameters)

        // Every error branch below wraps an IOException whose message carries the HTTP status code
        // and message, for logging and diagnosis.
        return if (response.isSuccessful) {
            val journeysResponse = response.body()

            when {
                journeysResponse == null -> {
                    Result.Error(
                        IOException(
                            "Journey response body is null ${response.code()} ${response.message()}"
                        )
                    )
                }
                /**
                 * Even if journey response body is not null, groups and errors can be null or empty.
                 * Only a response with neither groups nor errors is treated as an error.
                 */
                else -> {
                    val groups = journeysResponse.groups
                    val errors = journeysResponse.errors
                    // Example: empty groups with null errors gives Error, but empty groups with
                    // one error entry gives Success. Callers must therefore inspect errors even on
                    // success.
                    if ((groups.isNullOrEmpty() && errors.isNullOrEmpty())) {
                        Result.Error(
                            IOException(
                                "Journey groups body is null and no errors were passed ${response.code()} ${response.message()}"
                            )
                        )
                    } else Result.Success(journeysResponse)
                }
            }
        } else {
            // Any status outside the successful range lands here, whatever body the server sent.
            Result.Error(
                IOException(
                    "Error getting Journey response ${response.code()} ${response.message()}"
                )
            )
        }
    }

    /**
     * Get journey schedules from API
     */
    suspend fun getJourneySchedule(
        stopAreaId: String?,
        stopPointId: String?,
        toStopAreaId: String?,
        toStopPointId: String?,
        direction: String?,
        lineId: String?,
        destinationDisplay: String?,
        startDateTime: String?
    ): Result<JourneySchedulesResponse> {
        // Same wrapping as getJourney, differing only in the fallback message.
        return try {
            requestJourneySchedule(
                stopAreaId,
                stopPointId,
                toStopAreaId,
                toStopPointId,
                direction,
                lineId,
                destinationDisplay,
                startDateTime
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.w(e)
            val errorMessage = when (e) {
                // Connection has time out or network not reachable
                is SocketTimeoutException,
                is ConnectException,
                is UnknownHostException -> GlobalContext.get().get<Context>().getString(R.string.error_network_not_connected)
                // Other error
                else -> "Could not request journey schedules"
            }
            Result.Error(NetworkCallException(errorMessage, e))
        }
    }

    /**
     * Unlike requestJourney, failures pass the raw response to Result.Error rather than building
     * an IOException.
     */
    internal suspend fun requestJourneySchedule(
        stopAreaId: String?,
        stopPointId: String?,
        toStopAreaId: String?,
        toStopPointId: String?,
        direction: String?,
        lineId: String?,
        destinationDisplay: String?,
        startDateTime: String?
    ): Result<JourneySchedulesResponse> {
        // Read at request time, so the value reflects whatever AppNetworkManager holds when the
        // call starts.
        val networkId = network.id

        val response = service.getJourneySchedules(
            networkID = networkId,
            stopAreaId = stopAreaId,
            stopPointId = stopPointId,
            toStopAreaId = toStopAreaId,
            toStopPointId = toStopPointId,
            direction = direction,
            lineId = lineId,
            destinationDisplay = destinationDisplay,
            startDateTime = startDateTime
        )

        return if (response.isSuccessful) {
            val departures = response.body()
            // A successful status with no body, such as 204, is still reported as an error.
            if (departures != null) Result.Success(departures)
            else Result.Error(response)
        } else Result.Error(response)
    }

    /**
     * Get journey history from API
     */
    suspend fun getJourneysHistoryDetails(
        skip: Int,
        pageSize: Int,
        from: Long,
        to: Long
    ): Result<List<JourneysResponse.Group.ResultJourney?>> {
        return try {
            // Shares the catch-and-map pattern, with a report-oriented fallback message.
            requestJourneysHistoryDetails(skip, pageSize, from, to)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.w(e)
            val errorMessage = when (e) {
                // Connection has time out or network not reachable
                is SocketTimeoutException,
                is ConnectException,
                is UnknownHostException -> GlobalContext.get().get<Context>().getString(R.string.error_network_not_connected)
                // Other error
                else -> "Failed to get journeys report"
            }
            Result.Error(NetworkCallException(errorMessage, e))
        }
    }

    /**
     * skip and pageSize map onto the service's skip and limit. Example: skip 40 with pageSize 20
     * asks for items 41 to 60.
     */
    internal suspend fun requestJourneysHistoryDetails(
        skip: Int,
        pageSize: Int,
        from: Long,
        to: Long
    ): Result<List<JourneysResponse.Group.ResultJourney?>> {
        val networkId = network.id

        val response = service.getJourneyHistory(
            networkID = networkId,
            skip = skip,
            limit = pageSize,
            from = from,
            to = to
        )
        return if (response.isSuccessful) {
            val journeys = response.body()
            // An empty list is still Success, and the element type lets individual entries be
            // null.
            if (journeys != null) Result.Success(journeys)
            else Result.Error(response)
        } else Result.Error(response)
    }

    /**
     * Getting KPI for server on specific time range
     */
    suspend fun getJourneysHistoryKpis(
        from: Long,
        to: Long
    ): Result<List<KpiResponse>> {
        return try {
            // Uses the same fallback text as the history call, so the two failures cannot be told
            // apart by message alone.
            requestJourneysHistoryKpis(from, to)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.w(e)
            val errorMessage = when (e) {
                // Connection has time out or network not reachable
                is SocketTimeoutException,
                is ConnectException,
                is UnknownHostException -> GlobalContext.get().get<Context>().getString(R.string.error_network_not_connected)
                // Other error
                else -> "Failed to get journeys report"
            }
            Result.Error(NetworkCallException(errorMessage, e))
        }
    }

    /**
     * from and to are sent unchanged, so both must use the unit the server expects for the range
     * bounds.
     */
    internal suspend fun requestJourneysHistoryKpis(
        from: Long,
        to: Long
    ): Result<List<KpiResponse>> {
        val networkId = network.id

        val response = service.getJourneysHistoryKpi(
            networkID = networkId,
            from = from,
            to = to
        )

        return if (response.isSuccessful) {
            val kpis = response.body()
            // A null KPI body is an error, while an empty list is Success.
            if (kpis != null) Result.Success(kpis)
            else Result.Error(response)
        } else Result.Error(response)
    }
}
