/*
 * Thin layer over the transport database's ignored-banner DAO: one method observes the closed
 * banner ids, the other records a banner as closed.
 */
package com.calberio.repository.core.data.transport.banners

import com.calberio.repository.core.data.transport.TransportDatabase
import kotlinx.coroutines.flow.Flow

class LocalBannerDataSource(private val database: TransportDatabase) {

    fun getIgnoredBannerIds(): Flow<List<String>> = database.ignoredBannersDao().getIgnoredBannerIds()

    suspend fun ignoreBanner(bannerId: String) =
        database.ignoredBannersDao().insert(IgnoredBanner(id = bannerId))
}
