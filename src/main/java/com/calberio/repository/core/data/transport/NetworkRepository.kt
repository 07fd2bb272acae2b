/*
 * Builds a single-entry Store that serves an AppNetwork, fetching the network response remotely
 * and merging remote layout items into it before saving. Each fetched response goes through the
 * writer into the local data source. Reads go through the reader, which maps the stored response
 * to AppNetwork. An in-memory cache sits in front and drops entries one hour after they are
 * written. Two helpers let callers read or probe the locally saved response directly.
 */
package com.calberio.repository.core.data.transport

import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.MemoryPolicy
import com.dropbox.android.external.store4.SourceOfTruth
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.StoreBuilder
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.repository.core.data.network.AppNetworkResponse
import com.calberio.repository.core.data.network.toAppNetwork
import com.calberio.repository.core.layouts.data.LayoutsRemoteDataSource
import com.calberio.sdk.result.getOrNull
import com.calberio.sdk.result.getOrThrow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import kotlin.time.Duration.Companion.hours
import kotlin.time.ExperimentalTime

class NetworkRepository : KoinComponent {

    /**
     * Koin resolves each `by inject()` delegate lazily, on first access, so the data sources must
     * be registered before the Store first reads or fetches.
     */
    private val local: NetworkLocalDataSource by inject()
    private val remote: NetworkRemoteDataSource by inject()
    private val layoutsRemote: LayoutsRemoteDataSource by inject()

    /**
     * With a Unit key, the Store holds one entry; fetched values reach callers only after being
     * saved and read back through the source of truth.
     */
    @OptIn(ExperimentalTime::class)
    val network: Store<Unit, AppNetwork> = StoreBuilder.from(
        fetcher = Fetcher.ofFlow { _: Unit -> fetchNetworkAndLayouts() },
        sourceOfTruth = SourceOfTruth.of(
            nonFlowReader = { local.getNetwork()?.toAppNetwork() },
            writer = { _, response -> local.saveNetwork(response) },
        )
    )
        .cachePolicy(
            MemoryPolicy.builder<Unit, AppNetwork>()
                .setExpireAfterWrite(1.hours)
                .build()
        )
        .build()

    // Layout items override the network's layouts only when they are present and non-empty
    private fun fetchNetworkAndLayouts(): Flow<AppNetworkResponse> {
        // Each inner flow emits once, so combine yields exactly one merged value. A failed network
        // fetch throws from getOrThrow and fails the fetch. A failed layouts fetch becomes null
        // and leaves the network unchanged.
        return combine(
            flow { emit(remote.getNetwork().getOrThrow()) },
            flow { emit(layoutsRemote.getLayoutItems().getOrNull()) }
        ) { network, response ->
            if (response != null) {
                // These two scalar fields are copied whenever a response exists, even if all its
                // lists are empty.
                network.layouts.useSectionsInPlacesSearch = response.useSectionsInPlacesSearch
                network.layouts.displayTab = response.displayTab
                if (response.homePanel.isNotEmpty()) network.layouts.homePanel = response.homePanel
                if (response.itineraryResultLayoutTabModes.isNotEmpty()) {
                    network.layouts.itineraryResultLayoutTabModes = response.itineraryResultLayoutTabModes
                }
                if (response.proximities.isNotEmpty()) {
                    network.layouts.proximities = response.proximities
                }
                if (response.modes.isNotEmpty()) {
                    // Modes live on the network itself, not under layouts.
                    network.modes = response.modes
                }
            }
            // The same instance, mutated in place, is what the writer saves.
            network
        }
    }

    /**
     * Returns the raw stored response, bypassing the Store's memory cache and the AppNetwork
     * mapping.
     */
    fun getLocalNetwork(): AppNetworkResponse? = local.getNetwork()

    fun hasLocalNetwork(): Boolean = local.hasNetwork()
}
