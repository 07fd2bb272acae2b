/*
 * Suspends a callback-style operation until block resumes the continuation, throwing a timeout
 * cancellation after timeout milliseconds.
 */
package com.`is`.android.sharedextensions

import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import kotlin.coroutines.Continuation

suspend inline fun <T> suspendCoroutineWithTimeout(timeout: Long, crossinline block: (Continuation<T>) -> Unit) : T = withTimeout(timeout) {
    suspendCancellableCoroutine<T> {
        block(it)
    }
}
