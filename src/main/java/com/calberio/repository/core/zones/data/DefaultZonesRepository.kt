/*
 * Builds a Store4 cache of brand service zones, keyed by a brand id string. On a miss, the fetcher
 * calls the remote source, converts the response using the current network's brand list, and
 * unwraps the Result. Entries stay in memory until 15 minutes pass without an access. Callers
 * receive the Store itself and make their own reads or streams against it.
 */
package com.calberio.repository.core.zones.data

import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.MemoryPolicy
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.StoreBuilder
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.core.data.zone.BrandServiceZones
import com.calberio.sdk.result.Result
import com.calberio.sdk.result.getOrThrow
import com.calberio.sdk.result.map
import com.calberio.webservice.core.data.zones.ProviderZoneResponse
import com.calberio.webservice.core.data.zones.toBrandServiceZone
import kotlin.time.Duration.Companion.minutes
import kotlin.time.ExperimentalTime

/**
 * Implementation of [ZonesRepository] backed by [Store4]
 */
internal class DefaultZonesRepository(
    private val remote: ZonesRemoteDataSource,
    private val appNetworkManager: AppNetworkManager
) : ZonesRepository {

    /**
     * Store that fetches zones
     *
     * Note: because zones are brand dependent, it uses brand id as key.
     */
    @OptIn(ExperimentalTime::class)
    private val zones =
        StoreBuilder.from(
            Fetcher.of { brandIdAndVariant: String ->
                val result = remote.getZones(brandId = brandIdAndVariant)
                    .map { it.toBrandServiceZone(appNetworkManager.network.brands) }
                // Fetcher.of needs the plain value, so the mapped Result is unwrapped here rather
                // than returned as a Result.
                result.getOrThrow()
            }
        ).cachePolicy(
            memoryPolicy = MemoryPolicy.builder<Any, Any>()
                .setExpireAfterAccess(15.minutes)
                .build()
        ).build()

    /**
     * Every call returns the same Store instance, so all callers share one memory cache.
     */
    override fun getZones(): Store<String, BrandServiceZones> {
        return zones
    }
}
