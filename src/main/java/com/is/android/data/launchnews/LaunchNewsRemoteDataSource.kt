/*
 * Loads the launch news of the current network.
 */
package com.`is`.android.data.launchnews

import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.sdk.result.Result
import com.`is`.android.data.launchnews.model.LaunchNews
import com.`is`.android.data.remote.InstantCoreService
import com.`is`.android.data.remote.requestResult

class LaunchNewsRemoteDataSource(
    private val service: InstantCoreService,
    private val appNetworkManager: AppNetworkManager
) {

    /**
     * An empty list is given as emptyBody.
     */
    suspend fun getLaunchNews(): Result<List<LaunchNews>> =
        requestResult("Error loading launch news", emptyBody = emptyList()) {
            // The network id is read from appNetworkManager on every call, not at construction.
            service.getLaunchNews(appNetworkManager.id)
        }
}
