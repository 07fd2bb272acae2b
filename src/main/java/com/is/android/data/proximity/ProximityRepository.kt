/*
 * Wraps a callback-based Retrofit proximity lookup for the current network as a suspending call.
 * Error responses and network failures both resume the coroutine with an empty list instead of
 * throwing.
 */
package com.`is`.android.data.proximity

import android.content.Context
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.network.AppNetworkManager
import com.`is`.android.Contents
import com.`is`.android.domain.ProximitiesResponse
import com.`is`.android.domain.aroundme.Proximity
import com.`is`.android.tools.Tools
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ProximityRepository(
    private val context: Context,
    private val content: Contents,
    private val appNetworkManager: AppNetworkManager
) {

    @Deprecated("")
    suspend fun getProximities(shouldShowAccessibilityIcon: Boolean, latLng: LatLng): List<Proximity> {
        return suspendCoroutine { cont ->
            content.instantServicev3.getProximities(appNetworkManager.network.id, shouldShowAccessibilityIcon, latLng.latitude, latLng.longitude, 0.0, Tools.scholar(context)).enqueue(object : Callback<ProximitiesResponse> {
                override fun onResponse(call: Call<ProximitiesResponse>, response: Response<ProximitiesResponse>) {
                    // The body is used only when the response is successful; an error status or a
                    // null body falls through to the empty list.
                    response.body().takeIf { response.isSuccessful }?.apply {
                        cont.resume(getProximities(false))
                    } ?: cont.resume(emptyList())
                }

                override fun onFailure(call: Call<ProximitiesResponse>, t: Throwable) {
                    // Transport failures end the same way, so an empty list may mean either that
                    // nothing was found or that the call failed.
                    cont.resume(emptyList())
                }
            })
        }
    }
}
