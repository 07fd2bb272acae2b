package com.`is`.android.views

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The responses of a network load, keeping only those that carry data.
 */
class LoadNetworkFilter(private val upstream: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(LoadNetworkDataCollector(collector, this))
    }
}
