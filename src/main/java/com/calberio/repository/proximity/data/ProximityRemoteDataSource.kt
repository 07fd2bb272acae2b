/*
 * Calls the proximity web service for the current network and turns each outcome into a Result.
 * Each public method wraps one service call and its parse in a try, and sends any exception to
 * networkError, which logs it and picks the message.
 */
package com.calberio.repository.proximity.data

import android.content.Context
import com.calberio.log.Timber
import com.calberio.maps.model.LatLng
import com.calberio.maps.model.LatLngBounds
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.proximity.api.ProximityService
import com.calberio.repository.proximity.data.model.ProximitiesResponse
import com.calberio.repository.proximity.data.model.ProximityContext
import com.calberio.repository.proximity.data.model.ProximityPointsResponse
import com.calberio.sdk.R
import com.calberio.sdk.result.NetworkCallException
import com.calberio.sdk.result.Result
import com.calberio.sdk.result.parse
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlin.coroutines.cancellation.CancellationException
import org.koin.core.context.GlobalContext

/**
 * Failures come back as Result.Error; nothing here throws but cancellation.
 */
internal class ProximityRemoteDataSource(
    private val service: ProximityService,
    private val appNetworkManager: AppNetworkManager,
) {

    suspend fun getAllPoints(): Result<ProximityPointsResponse> = try {
        // The network id is read on every call, so each request goes to the network selected at
        // that moment.
        service.getAllPointsAsync(appNetworkManager.id).parse()
    } catch (e: Exception) {
        networkError(e, "Unable to get the map points")
    }

    suspend fun getPointsInBounds(bounds: LatLngBounds, context: ProximityContext): Result<ProximityPointsResponse> = try {
        // Bounds are sent as southwest latitude and longitude, then northeast; the context goes as
        // its enum name, such as "HOME".
        service.getPointsInBoundsAsync(
            appNetworkManager.id,
            bounds.southwest.latitude,
            bounds.southwest.longitude,
            bounds.northeast.latitude,
            bounds.northeast.longitude,
            context.name
        ).parse()
    } catch (e: Exception) {
        networkError(e, "Unable to get the map points")
    }

    suspend fun getProximities(latLng: LatLng, context: ProximityContext): Result<ProximitiesResponse> = try {
        service.getProximitiesAsync(appNetworkManager.id, latLng.latitude, latLng.longitude, context.name).parse()
    } catch (e: Exception) {
        networkError(e, "Unable to get the places around")
    }

    private fun networkError(e: Exception, fallbackMessage: String): Result.Error {
        // Rethrown so the coroutine's cancellation reaches its caller instead of turning into an
        // error result.
        if (e is CancellationException) throw e
        Timber.w(e)
        // A timeout, refused connection or unresolved host gets the localized no-connection
        // string, read through the Context in the global Koin context; any other exception gets
        // the caller's fallback text.
        val message = when (e) {
            is SocketTimeoutException,
            is ConnectException,
            is UnknownHostException -> GlobalContext.get().get<Context>().getString(R.string.error_network_not_connected)
            else -> fallbackMessage
        }
        // The caught exception stays attached as the cause.
        return Result.Error(NetworkCallException(message, e))
    }
}
