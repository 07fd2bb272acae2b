/*
 * Serves useful links through a Store keyed by Unit, so there is a single cached entry. It is
 * fetched from the remote data source and kept in memory until five minutes pass without access.
 */
package com.`is`.android.data.usefullinks

import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.MemoryPolicy
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.StoreBuilder
import com.calberio.log.Timber
import com.calberio.sdk.result.getOrElse
import com.calberio.sdk.result.ifError
import com.`is`.android.data.usefullinks.model.UsefulLink
import kotlin.time.Duration.Companion.minutes
import kotlin.time.ExperimentalTime

@OptIn(ExperimentalTime::class)
class UsefulLinksRepository(
    private val remoteDataSource: UsefulLinksRemoteDataSource
) {
    val allLinks: Store<Unit, List<UsefulLink>> = StoreBuilder.from(
        fetcher = Fetcher.of { _: Unit ->
            remoteDataSource.loadUsefulLink()
                .ifError {
                    Timber.w(it.exception.cause, it.exception.localizedMessage)
                }.getOrElse { emptyList() }
        }
    ).cachePolicy(
        MemoryPolicy.builder<Unit, List<UsefulLink>>()
            .setExpireAfterAccess(5.minutes)
            .build()
    ).build()
}
