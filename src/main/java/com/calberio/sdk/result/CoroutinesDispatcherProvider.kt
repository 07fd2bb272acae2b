/*
 * Bundles three coroutine dispatchers so callers can choose main, computation or IO.
 */
package com.calberio.sdk.result

import kotlinx.coroutines.CoroutineDispatcher

data class CoroutinesDispatcherProvider(
    val main: CoroutineDispatcher,
    val computation: CoroutineDispatcher,
    val io: CoroutineDispatcher
)
