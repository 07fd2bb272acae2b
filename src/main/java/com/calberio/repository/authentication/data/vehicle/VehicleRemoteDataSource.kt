/*
 * Wraps the add, update and delete vehicle calls on UserService so that each returns a Result
 * instead of throwing. Each public method calls an internal request method, which calls the
 * service and parses the response. Any exception other than cancellation is logged and becomes a
 * Result.Error holding a NetworkCallException. Timeout, refused-connection and unknown-host
 * failures get a localized not-connected message, read through the Android Context in Koin's
 * global container. All other failures get a fixed text.
 */
package com.calberio.repository.authentication.data.vehicle

import android.content.Context
import com.calberio.log.Timber
import com.calberio.repository.authentication.api.UserService
import com.calberio.sdk.R
import com.calberio.sdk.result.NetworkCallException
import com.calberio.sdk.result.Result
import com.calberio.sdk.result.parse
import com.calberio.webservice.ridesharing.user.UserVehicleRequest
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlin.coroutines.cancellation.CancellationException
import org.koin.core.context.GlobalContext

class VehicleRemoteDataSource(private val service: UserService) {


    suspend fun addVehicle(request: UserVehicleRequest): Result<Unit> =
        try {
            requestAddVehicle(request)
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine still stops. Without this, the catch-all
            // below would turn it into an ordinary Result.Error.
            throw e
        } catch (e: Exception) {
            Timber.w(e)
            // For example, a SocketTimeoutException picks the not-connected string resource, while
            // an IllegalStateException falls to the fixed text. Koin must already hold a Context
            // for the first branch to work.
            val message = when (e) {
                is SocketTimeoutException,
                is ConnectException,
                is UnknownHostException -> GlobalContext.get().get<Context>().getString(R.string.error_network_not_connected)
                else -> "Failed adding Vehicle"
            }
            Result.Error(NetworkCallException(message, e))
        }

    /**
     * The parsed service result is returned as it is. Any exception from the call or the parse
     * reaches the handler in addVehicle.
     */
    internal suspend fun requestAddVehicle(request: UserVehicleRequest): Result<Unit> =
        service.addNewVehicle(request).parse()

    suspend fun updateVehicle(id: Long, request: UserVehicleRequest): Result<Unit> =
        try {
            requestUpdateVehicle(id, request)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.w(e)
            val message = when (e) {
                is SocketTimeoutException,
                is ConnectException,
                is UnknownHostException -> GlobalContext.get().get<Context>().getString(R.string.error_network_not_connected)
                else -> "Failed adding Vehicle"
            }
            Result.Error(NetworkCallException(message, e))
        }

    internal suspend fun requestUpdateVehicle(id: Long, request: UserVehicleRequest): Result<Unit> =
        service.updateVehicle(id, request).parse()

    suspend fun deleteVehicle(id: Long): Result<Unit> =
        try {
            requestDeleteVehicle(id)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.w(e)
            val message = when (e) {
                is SocketTimeoutException,
                is ConnectException,
                is UnknownHostException -> GlobalContext.get().get<Context>().getString(R.string.error_network_not_connected)
                else -> "Failed adding Vehicle"
            }
            Result.Error(NetworkCallException(message, e))
        }

    internal suspend fun requestDeleteVehicle(id: Long): Result<Unit> =
        service.deleteVehicle(id).parse()
}
