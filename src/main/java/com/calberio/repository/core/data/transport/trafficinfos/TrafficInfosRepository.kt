package com.calberio.repository.core.data.transport.trafficinfos

import com.dropbox.android.external.store4.Store
import com.calberio.model.core.data.roadalerts.TrafficInfoSubscription
import com.calberio.sdk.result.Result

/**
 * The road traffic alerts the connected user subscribed to.
 */
interface TrafficInfosRepository {

    fun getSubscriptions(): Store<Unit, Result<List<TrafficInfoSubscription.Alert>>>

    /**
     * Replaces the user's subscriptions with the given alerts.
     */
    suspend fun updateSubscriptions(alerts: List<TrafficInfoSubscription.Alert>): Result<Unit>
}
