/*
 * Fetches single places (car sharing, charging and kick scooter stations, parkings, stop points)
 * and upcoming departure schedules from the remote place service, always scoped to the current
 * network id. Each public get function wraps its matching request function, which makes the call
 * and maps the response into a Result. The request functions let exceptions escape, and the get
 * wrappers turn them into Result.Error with a NetworkCallException. The only state is the injected
 * service and network manager, read on every call.
 */
package com.calberio.repository.place.data

import android.content.Context
import com.calberio.log.Timber
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.place.api.PlaceService
import com.calberio.repository.place.data.model.CarSharingStationsResponse
import com.calberio.repository.place.data.model.ChargingStationsResponse
import com.calberio.sdk.R
import com.calberio.sdk.data.commons.NoDataException
import com.calberio.sdk.result.NetworkCallException
import com.calberio.sdk.result.Result
import com.calberio.webservice.core.data.StopPointResponse
import com.calberio.webservice.core.data.place.CarSharingStationResponse
import com.calberio.webservice.core.data.place.ChargingStationResponse
import com.calberio.webservice.core.data.place.KickScooterStationResponse
import com.calberio.webservice.core.data.place.ParkResponse
import com.calberio.webservice.core.data.place.WsSchedulesResponse
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlin.coroutines.cancellation.CancellationException
import org.koin.core.context.GlobalContext

/**
 * network.id is read fresh on each request and passed as the first argument of every service call,
 * so a network switch affects the next call without rebuilding this object.
 */
class PlaceRemoteDataSource(private val service: PlaceService, private val network: AppNetworkManager) {

    /**
     * The get functions share one pattern: run the request, rethrow cancellation, log any other
     * exception as a warning, and return an error instead of throwing.
     */
    suspend fun getCarSharingStation(id: String): com.calberio.sdk.result.Result<CarSharingStationResponse> = try {
        requestCarSharingStation(id)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Timber.w(e)
        // Only timeouts, refused connections and unresolved hosts get the localized "not
        // connected" text, read through a Context taken from the Koin global container, so Koin
        // must be started. For example, an UnknownHostException yields that string, while a
        // parsing failure yields "Unable to load car sharing stations".
        com.calberio.sdk.result.Result.Error(
            NetworkCallException(
                when (e) {
                    is SocketTimeoutException, is ConnectException, is UnknownHostException -> GlobalContext.get().get<Context>().getString(R.string.error_network_not_connected)
                    else -> "Unable to load car sharing stations"
                }, e
            )
        )
    }

    /**
     * Calling this directly skips the exception mapping in getCarSharingStation, so network and
     * parsing exceptions reach the caller. An unsuccessful HTTP status is not thrown; it becomes
     * Result.Error built from the response itself.
     */
    suspend fun requestCarSharingStation(id: String): com.calberio.sdk.result.Result<CarSharingStationResponse> =
        with(service.getCarSharingStationAsync(network.id, id)) {
            if (isSuccessful) {
                // A successful response can still have a null body, so every step of the
                // unwrapping below is null-safe.
                val carSharingStationsResponse: CarSharingStationsResponse? = body()
                // Only the first station of the returned list is used. A list of three gives the
                // first. A null body, a null list or an empty list gives an IOException error
                // tagged with 204.
                with(carSharingStationsResponse?.carSharingStations?.firstOrNull()) {
                    if (this != null) Result.Success(this)
                    else Result.Error(IOException("No car sharing stations returned"), 204)
                }
            } else Result.Error(this)
        }

    suspend fun getParking(id: String): com.calberio.sdk.result.Result<ParkResponse> = try {
        requestParking(id)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Timber.w(e)
        com.calberio.sdk.result.Result.Error(
            NetworkCallException(
                when (e) {
                    is SocketTimeoutException, is ConnectException, is UnknownHostException ->
                        GlobalContext.get().get<Context>().getString(R.string.error_network_not_connected)
                    else -> "Unable to load parkings"
                }, e)
        )
    }

    /**
     * Unlike the station requests, the parking body is returned as is, with no list unwrapping. A
     * null body on success throws NullPointerException, which getParking reports as "Unable to
     * load parkings".
     */
    suspend fun requestParking(id: String) = with(service.getParkingAsync(network.id, id)) {
        if (isSuccessful) com.calberio.sdk.result.Result.Success(body()!!)
        else com.calberio.sdk.result.Result.Error(this)
    }

    /**
     * Same wrapper pattern as getCarSharingStation, with its own fallback message for
     * non-connectivity failures.
     */
    suspend fun getChargingStation(id: String): com.calberio.sdk.result.Result<ChargingStationResponse> = try {
        requestChargingStation(id)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Timber.w(e)
        com.calberio.sdk.result.Result.Error(
            NetworkCallException(
                when (e) {
                    is SocketTimeoutException, is ConnectException, is UnknownHostException -> GlobalContext.get().get<Context>().getString(R.string.error_network_not_connected)
                    else -> "Unable to load charging stations"
                }, e
            )
        )
    }

    suspend fun requestChargingStation(id: String) = with(service.getChargingStationAsync(network.id, id)) {
        if (isSuccessful) {
            val chargingStationsResponse: ChargingStationsResponse? = body()
            // Same first-element rule as for car sharing stations: an empty or missing list
            // becomes an IOException error with 204.
            with(chargingStationsResponse?.chargingStations?.firstOrNull()) {
                if (this != null) com.calberio.sdk.result.Result.Success(this)
                else com.calberio.sdk.result.Result.Error(
                    IOException("No charging station returned"),
                    204
                )
            }
        } else com.calberio.sdk.result.Result.Error(this)
    }

    suspend fun getKickScooterStation(id: String): com.calberio.sdk.result.Result<KickScooterStationResponse> = try {
        requestKickScooterStation(id)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Timber.w(e)
        com.calberio.sdk.result.Result.Error(
            NetworkCallException(
                when (e) {
                    is SocketTimeoutException, is ConnectException, is UnknownHostException -> GlobalContext.get().get<Context>().getString(R.string.error_network_not_connected)
                    else -> "Unable to load kick scooter stations"
                }, e
            )
        )
    }

    suspend fun requestKickScooterStation(id: String) = with(service.getKickScooterStationAsync(network.id, id)) {
        if (isSuccessful) {
            // Here the body is unwrapped inline instead of through a typed local, with the same
            // first-element and 204 rules.
            with(body()?.kickScooterStations?.firstOrNull()) {
                if (this != null) com.calberio.sdk.result.Result.Success(this)
                else com.calberio.sdk.result.Result.Error(
                    IOException("No kick scooter station returned"), 204
                )
            }
        } else com.calberio.sdk.result.Result.Error(this)
    }

    suspend fun getStopPoint(id: String): com.calberio.sdk.result.Result<StopPointResponse> = try {
        requestStopPoint(id)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Timber.w(e)
        com.calberio.sdk.result.Result.Error(
            NetworkCallException(
                when (e) {
                    is SocketTimeoutException, is ConnectException, is UnknownHostException -> GlobalContext.get().get<Context>().getString(R.string.error_network_not_connected)
                    else -> "Unable to load stop point"
                }, e
            )
        )
    }

    suspend fun requestStopPoint(id: String) = with(service.getStopPointAsync(network.id, id)) {
        if (isSuccessful) {
            // The stop point result reports a missing element with NoDataException instead of
            // IOException, so callers that branch on the exception type see a different class
            // here.
            with(body()?.stopPoints?.firstOrNull()) {
                if (this != null) com.calberio.sdk.result.Result.Success(this)
                else com.calberio.sdk.result.Result.Error(
                    NoDataException("no stop point returned"), 204
                )
            }
        } else com.calberio.sdk.result.Result.Error(this)
    }

    suspend fun getStopPointUpcomingDepartures(lineId: String, stopPointId: String): com.calberio.sdk.result.Result<WsSchedulesResponse> = try {
        requestStopPointUpcomingDepartures(lineId, stopPointId)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Timber.w(e)
        com.calberio.sdk.result.Result.Error(
            NetworkCallException(
                when (e) {
                    is SocketTimeoutException, is ConnectException, is UnknownHostException -> GlobalContext.get().get<Context>().getString(R.string.error_network_not_connected)
                    else -> "Could not get upcoming departures for stop point"
                }, e
            )
        )
    }

    /**
     * The schedule body is returned whole, not reduced to a first element.
     */
    suspend fun requestStopPointUpcomingDepartures(lineId: String, stopPointId: String) =
        with(service.getStopPointSchedule(network.id, lineId, stopPointId)) {
            when {
                !isSuccessful -> com.calberio.sdk.result.Result.Error(this)
                else -> {
                    // A successful status with a null body falls back to Result.Error built from
                    // the response, so the error carries the successful response rather than a 204
                    // exception.
                    body()?.run { com.calberio.sdk.result.Result.Success(this) }
                        ?: com.calberio.sdk.result.Result.Error(this)
                }
            }
        }

    /**
     * Shares its fallback message with getStopPointUpcomingDepartures, so logs and users cannot
     * tell the two failures apart from the text alone.
     */
    suspend fun getStopAreaUpcomingDepartures(lineId: String, stopPointId: String): com.calberio.sdk.result.Result<WsSchedulesResponse> = try {
        requestStopAreaUpcomingDepartures(lineId, stopPointId)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Timber.w(e)
        com.calberio.sdk.result.Result.Error(
            NetworkCallException(
                when (e) {
                    is SocketTimeoutException, is ConnectException, is UnknownHostException -> GlobalContext.get().get<Context>().getString(R.string.error_network_not_connected)
                    else -> "Could not get upcoming departures for stop point"
                }, e
            )
        )
    }

    /**
     * Same response handling as requestStopPointUpcomingDepartures, but it calls the stop area
     * schedule endpoint with the same pair of ids.
     */
    suspend fun requestStopAreaUpcomingDepartures(lineId: String, stopPointId: String) =
        with(service.getStopAreaSchedule(network.id, lineId, stopPointId)) {
            when {
                !isSuccessful -> com.calberio.sdk.result.Result.Error(this)
                else -> {
                    body()?.run { com.calberio.sdk.result.Result.Success(this) }
                        ?: com.calberio.sdk.result.Result.Error(this)
                }
            }
        }
}
