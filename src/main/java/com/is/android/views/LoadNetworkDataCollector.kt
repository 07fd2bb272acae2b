/*
 * Forwards only StoreResponse.Data values to the wrapped collector and silently drops every other
 * emission, such as loading or error responses.
 */
package com.`is`.android.views

import com.dropbox.android.external.store4.StoreResponse
import kotlinx.coroutines.flow.FlowCollector

class LoadNetworkDataCollector(private val collector: FlowCollector<Any?>, private val owner: LoadNetworkFilter) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (value) {
            is StoreResponse.Data<*> -> {
                collector.emit(value)
            }
            else -> {
            }
        }
    }
}
