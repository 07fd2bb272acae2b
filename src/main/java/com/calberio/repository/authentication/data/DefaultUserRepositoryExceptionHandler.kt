/*
 * Coroutine exception handler that only logs an uncaught exception at debug level and does not
 * rethrow it; the key given to the constructor becomes the key of this context element.
 */
package com.calberio.repository.authentication.data

import com.calberio.log.Timber
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class DefaultUserRepositoryExceptionHandler(key: CoroutineContext.Key<*>) : AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Timber.d(exception)
    }

}
