/*
 * Kotlin extensions over Store4 streams and stores. The onEach helpers run a callback only for
 * chosen response kinds, while every response still flows on downstream. mapData transforms only
 * Data values. The Unit-keyed overloads let single-value stores be read, refreshed or cleared
 * without passing a key.
 */
package com.`is`.android.sharedextensions

import com.dropbox.android.external.store4.ResponseOrigin
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.StoreRequest
import com.dropbox.android.external.store4.StoreResponse
import com.dropbox.android.external.store4.fresh
import com.dropbox.android.external.store4.get
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

/**
 * Loading, NoNewData and Error responses pass through unchanged without calling block.
 */
fun <T> Flow<StoreResponse<T>>.onEachData(block: suspend (T) -> Unit) = onEach {
    if (it is StoreResponse.Data) block(it.value)
}

fun <T> Flow<StoreResponse<T>>.onEachDataWithOrigin(block: (value: T, origin: ResponseOrigin) -> Unit) =
    onEach {
        if (it is StoreResponse.Data) block(it.value, it.origin)
    }

/**
 * Calls block for Data, Error and NoNewData responses alike.
 */
fun <T> Flow<StoreResponse<T>>.onEachNotLoading(block: (StoreResponse<T>) -> Unit) =
    onEach {
        if (it !is StoreResponse.Loading) block(it)
    }

fun <T> Flow<StoreResponse<T>>.onLoading(block: (StoreResponse<T>) -> Unit) = onEach {
    if (it is StoreResponse.Loading) block(it)
}

suspend fun <Output : Any> Store<Unit, Output>.get(): Output = get(Unit)

/** Like [get] but skips the memory cache.
 *
 * Returns the first response that is not a loading state.
 */
suspend fun <Key : Any, Output : Any> Store<Key, Output>.skipMemory(key: Key): Output {
    // Loading is dropped before first(), so this suspends until a real result arrives; requireData
    // then throws for an Error or NoNewData response instead of returning.
    return stream(StoreRequest.skipMemory(key, false))
            .filterNot { it is StoreResponse.Loading }
            .first()
            .requireData()

}

suspend fun <Output : Any> Store<Unit, Output>.fresh(): Output = fresh(Unit)

suspend fun <Output : Any> Store<Unit, Output>.clear() {
    this.clear(Unit)
}

fun <T, R> Flow<StoreResponse<T>>.mapData(block: (T) -> R): Flow<StoreResponse<R>> =
    map {
        // Error, Loading and NoNewData carry no value of T, so they are re-emitted as they are;
        // Data keeps its original origin.
        when (it) {
            is StoreResponse.Data -> StoreResponse.Data(block(it.value), it.origin)
            is StoreResponse.Error -> it
            is StoreResponse.Loading -> it
            is StoreResponse.NoNewData -> it
        }
    }
