/*
 * Serves the user's road traffic alert subscriptions through an in-memory Store filled from the
 * remote data source, and sends changes back through the same source.
 */
package com.calberio.repository.core.data.transport.trafficinfos

import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.StoreBuilder
import com.calberio.model.core.data.roadalerts.TrafficInfoSubscription
import com.calberio.sdk.result.Result

class DefaultTrafficInfosRepository(
    private val remoteTrafficInfosDataSource: RemoteTrafficInfosDataSource,
) : TrafficInfosRepository {

    /**
     * getAlerts reports failures as a Result.Error value instead of throwing, so the Store
     * receives an error as ordinary data, just like a success.
     */
    private val subscriptions = StoreBuilder.from(
        fetcher = Fetcher.of { _: Unit -> remoteTrafficInfosDataSource.getAlerts() }
    ).build()

    override fun getSubscriptions(): Store<Unit, Result<List<TrafficInfoSubscription.Alert>>> = subscriptions

    /**
     * After a successful update the cached list is dropped, so the next read fetches the new one.
     */
    override suspend fun updateSubscriptions(alerts: List<TrafficInfoSubscription.Alert>): Result<Unit> {
        val result = remoteTrafficInfosDataSource.updateAlerts(alerts)
        if (result is Result.Success) subscriptions.clear(Unit)
        return result
    }
}
