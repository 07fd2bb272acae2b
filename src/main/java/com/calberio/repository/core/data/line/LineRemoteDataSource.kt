/*
 * Fetches data about a single line for the current network: real-time vehicles, the stop points of
 * each direction, TodZone information, a feed's HTML and the line details. Each public suspend
 * method delegates to an internal request method, which calls the service and turns the HTTP
 * response into Result.Success or Result.Error. The public wrapper then catches whatever the
 * request throws, rethrows coroutine cancellation, logs every other exception and wraps it in a
 * NetworkCallException. Timeout, connect and unknown-host failures get a localized message read
 * through Koin's global context, while all other failures get a fixed English text.
 */
package com.calberio.repository.core.data.line

import android.content.Context
import com.calberio.log.Timber
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.core.api.InstantCoreServiceV3
import com.calberio.sdk.R
import com.calberio.sdk.data.commons.NoDataException
import com.calberio.sdk.result.NetworkCallException
import com.calberio.sdk.result.Result
import com.calberio.webservice.core.data.DirectionResponse
import com.calberio.webservice.core.data.LinesResponse
import com.calberio.webservice.core.data.VehicleJourneysResponse
import com.calberio.webservice.core.data.place.TodZoneResponse
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlin.coroutines.cancellation.CancellationException
import org.koin.core.context.GlobalContext

class LineRemoteDataSource(private val service: InstantCoreServiceV3,
                           private val appNetworkManager: AppNetworkManager) {

    /**
     * Re-read from appNetworkManager on every access, so a change of network applies to the next
     * request without rebuilding this data source.
     */
    private val networkId: Int
        get() = appNetworkManager.id

    suspend fun getRealTimeVehicles(lineId: String): Result<VehicleJourneysResponse.VehicleJourneysDirectionResponse> {
        return try {
            requestRealTimeVehicles(lineId)
        } catch (e: CancellationException) {
            // Cancellation must propagate so the coroutine can stop; without this branch the
            // generic catch below would turn it into an ordinary Result.Error.
            throw e
        } catch (e: Exception) {
            Timber.w(e)
            // The original exception stays as the cause. For example, an UnknownHostException
            // yields the localized not-connected string, while a JSON parsing exception yields
            // "Unable to get vehicles journey". The localized branch needs Koin started with a
            // Context registered.
            Result.Error(NetworkCallException(
                    when (e) {
                        is SocketTimeoutException,
                        is ConnectException,
                        is UnknownHostException -> GlobalContext.get().get<Context>().getString(R.string.error_network_not_connected)
                        else -> "Unable to get vehicles journey"
                    },
                    e))
        }
    }

    /**
     * Exceptions from the service call are not caught here; they reach the public wrapper above.
     */
    @Throws(Exception::class)
    internal suspend fun requestRealTimeVehicles(lineId: String): Result<VehicleJourneysResponse.VehicleJourneysDirectionResponse> {
        val vehicles = service.getRealTimeVehicleAsync(networkId, lineId)
        // There are three failure outcomes: a non-successful HTTP response is returned as
        // Result.Error of the response itself, a null body gives one NoDataException, and a body
        // whose vehicleJourneys is null gives a different one.
        return if (vehicles.isSuccessful) {
            val body = vehicles.body()
            body?.let {
                body.vehicleJourneys?.let { Result.Success(it) }
                            ?: Result.Error(NoDataException("No destination found for line id : $lineId"))
            } ?: Result.Error(NoDataException("Journey vehicles response body is null"))
        } else {
            Result.Error(vehicles)
        }
    }

    suspend fun getLineStops(lineId: String): Result<List<DirectionResponse>> {
        return try {
            requestLineStops(lineId)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.w(e)
            Result.Error(NetworkCallException(
                    when (e) {
                        is SocketTimeoutException,
                        is ConnectException,
                        is UnknownHostException -> GlobalContext.get().get<Context>().getString(R.string.error_network_not_connected)
                        else -> "Unable to get line stops"
                    },
                    e))
        }
    }

    @Throws(Exception::class)
    internal suspend fun requestLineStops(lineId: String): Result<List<DirectionResponse>> {
        val lineDirectionsStopPoints = service.getLineDirectionsStopPointsAsync(networkId, lineId, true)
        return if (lineDirectionsStopPoints.isSuccessful) {
            val body = lineDirectionsStopPoints.body()
            // Only the body is null-checked; its directions are wrapped as they are.
            body?.let { Result.Success(body.directions) } ?: Result.Error(NoDataException("Destinations response body is null"))
        } else {
            Result.Error(lineDirectionsStopPoints)
        }
    }

    suspend fun getTodZoneInformation(lineId: String): Result<TodZoneResponse> {
        return try {
            requestTodZoneInformation(lineId)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.w(e)
            Result.Error(NetworkCallException(
                    when (e) {
                        is SocketTimeoutException,
                        is ConnectException,
                        is UnknownHostException -> GlobalContext.get().get<Context>().getString(R.string.error_network_not_connected)
                        else -> "Unable to get line stops"
                    },
                    e))
        }
    }

    @Throws(Exception::class)
    internal suspend fun requestTodZoneInformation(lineId: String): Result<TodZoneResponse> {
        // The body itself becomes the success value, with no unwrapping of inner fields.
        val todZoneResponseAsync = service.getLineTodInformation(networkId, lineId)
        return if (todZoneResponseAsync.isSuccessful) {
            val body = todZoneResponseAsync.body()
            body?.let { Result.Success(body) } ?: Result.Error(NoDataException("Destinations response body is null"))
        } else {
            Result.Error(todZoneResponseAsync)
        }
    }


    suspend fun getTwitterFeed(lineId: String): Result<String> {
        return try {
            requestTwitterFeed(lineId)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.w(e)
            Result.Error(NetworkCallException(
                    when (e) {
                        is SocketTimeoutException,
                        is ConnectException,
                        is UnknownHostException -> GlobalContext.get().get<Context>().getString(R.string.error_network_not_connected)
                        else -> "Unable to get a twitter feed for a line with ID $lineId"
                    },
                    e
            ))
        }
    }

    @Throws(Exception::class)
    internal suspend fun requestTwitterFeed(lineId: String): Result<String> {
        // The first step yields Success(body) only for a successful response with a non-null body;
        // a null body and an HTTP failure both become Result.Error of the response. The second
        // step maps a Success to its html field.
        return service.getTwitterFeed(networkId, lineId)
                .let { if (it.isSuccessful) it.body()?.let { data -> Result.Success(data) } ?: Result.Error(it) else Result.Error(it) }
                .let {
                    // Map a successful feed response to its HTML content
                    if (it !is Result.Error) {
                        (it as Result.Success).data.html.let { html -> Result.Success(html ?: "") }
                    } else {
                        // Errors from the first step pass through unchanged, so a failed feed
                        // never turns into an empty string. For example, a 200 response whose html
                        // is null gives Success(""), but a 404 gives Result.Error.
                        it
                    }
                }
    }

    suspend fun getLine(lineId: String): Result<LinesResponse> {
        return try {
            requestLine(lineId)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.w(e)
            Result.Error(NetworkCallException(
                    when (e) {
                        is SocketTimeoutException,
                        is ConnectException,
                        is UnknownHostException -> GlobalContext.get().get<Context>().getString(R.string.error_network_not_connected)
                        else -> "Unable to request line data for line with ID $lineId"
                    },
                    e)
            )
        }
    }

    @Throws(Exception::class)
    internal suspend fun requestLine(lineId: String): Result<LinesResponse> {
        val line = service.getLine(networkId, lineId)
        // The check is inverted compared with the other request methods. A successful response
        // with a null body gives Result.Error of the response rather than a NoDataException.
        return if (!line.isSuccessful) {
            Result.Error(line)
        } else {
            line.body()?.let { Result.Success(it) } ?: Result.Error(line)
        }
    }

}
