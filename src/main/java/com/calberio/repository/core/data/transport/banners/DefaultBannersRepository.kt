package com.calberio.repository.core.data.transport.banners

import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.StoreBuilder
import com.calberio.model.core.data.transport.Banner
import com.calberio.sdk.result.getOrThrow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow

class DefaultBannersRepository(
    private val remoteBannerDataSource: RemoteBannerDataSource,
    private val localBannerDataSource: LocalBannerDataSource,
) : BannersRepository {

    /**
     * The fetched list is filtered again each time the ignored ids change, so a closed banner
     * disappears without a new request. A failed request fails the fetch.
     */
    override val banners: Store<Int, List<Banner>> = StoreBuilder.from(
        fetcher = Fetcher.ofFlow<Int, List<Banner>> { networkId ->
            combine(
                flow { emit(remoteBannerDataSource.getBanners(networkId).getOrThrow()) },
                localBannerDataSource.getIgnoredBannerIds()
            ) { banners, ignoredIds ->
                banners.filterNot { it.id in ignoredIds }
            }
        }
    ).build()

    override suspend fun dismissBanner(bannerId: String) = localBannerDataSource.ignoreBanner(bannerId)
}
