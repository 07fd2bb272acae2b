/*
 * Fetches the plan list for the current network from the service and downloads one plan's file
 * over HTTP. The list call parses the service response, gives each group a source from its key,
 * converts each group's items into plans and flattens the groups into one list. The download wraps
 * OkHttp's asynchronous callback in a suspend function and cancels the HTTP call when the
 * coroutine is cancelled.
 */
package com.calberio.repository.core.data.transport.networkplans

import com.calberio.log.Timber
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.core.data.plans.PlanInfo
import com.calberio.repository.core.api.InstantCoreServiceV3
import com.calberio.sdk.data.commons.NoDataException
import com.calberio.sdk.result.Result
import com.calberio.sdk.result.getOrElse
import com.calberio.sdk.result.parse
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException
import kotlin.coroutines.resume

class RemoteNetworkPlanDataSource(
    private val service: InstantCoreServiceV3,
    private val appNetworkManager: AppNetworkManager,
    private val httpClient: OkHttpClient
) {
    suspend fun getNetworkMaps(): Result<List<PlanInfo>> {
        // The network id is read again on every call, and a parse error is returned unchanged.
        val result = service.getNetworkMaps(appNetworkManager.network.id).parse()
        if (result is Result.Error) return result

        val networkPlanList = result.getOrElse { emptyList() }
        return networkPlanList
            .map { networkResponse ->
                val source = networkResponse.key
                    ?.let { key -> runCatching { PlanInfo.Source.fromIgnoreCase(key) }.getOrNull() }
                    ?: PlanInfo.Source.UNKNOWN

                // Items whose conversion throws are logged and dropped, so one bad item does not
                // fail the whole list.
                networkResponse.items.mapNotNull { planResponse ->
                    try {
                        planResponse.toPlanInfo(source)
                    } catch (e: Exception) {
                        Timber.w(e)
                        null
                    }
                }
            }.let { Result.Success(it.flatten()) }
    }

    suspend fun getPlanBytes(plan: PlanInfo.Plan): Result<ByteArray> {
        val request = Request.Builder().url(plan.url).build()
        val newCall = httpClient.newCall(request)
        Timber.i("Beginning to query the world for file $request")

        return suspendCancellableCoroutine { cont ->
            cont.invokeOnCancellation { cause ->
                Timber.d(cause)
                // Without this, the HTTP request would keep running after its caller has gone.
                newCall.cancel()
            }

            newCall.enqueue(object : okhttp3.Callback {
                override fun onFailure(call: okhttp3.Call, e: IOException) {
                    cont.resume(Result.Error(e))
                }

                override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) {
                    val result: Result<ByteArray> = try {
                        // The use block closes the response on every path.
                        response.use { _ ->
                            if (response.isSuccessful) {
                                // A non-success status and a missing body both give
                                // NoDataException.
                                response.body?.bytes()?.let { Result.Success(it) } ?: Result.Error(NoDataException())
                            } else {
                                Result.Error(NoDataException())
                            }
                        }
                    } catch (e: IOException) {
                        Result.Error(e)
                    }

                    cont.resume(result)
                }
            })
        }
    }
}
