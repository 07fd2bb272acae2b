package com.calberio.core.util.coroutines

import com.calberio.log.Timber
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import com.calberio.sdk.result.Result
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Collects a request block and optional success and error callbacks, each with its own dispatcher,
 * then runs them as one lazily started deferred in buildAsync or routes a thrown exception to the
 * error callback in callException.
 */
@CoroutineUseCaseBuilderMarker
class CoroutineResultBuilder<T> : BaseCoroutineUseCaseBuilder, KoinComponent {

    internal val dispatcher: CoroutinesDispatcherProvider = get()

    val IO: CoroutineDispatcher
        get() = dispatcher.io
    val MAIN: CoroutineDispatcher
        get() = dispatcher.main
    val COMPUTATION: CoroutineDispatcher
        get() = dispatcher.computation

    private lateinit var requestBlock: suspend () -> Result<T>
    /**
     * Initialized when the builder is built, which works only because dispatcher is declared
     * above; moving dispatcher below would make the IO getter read an unset field.
     */
    internal var requestContext: CoroutineDispatcher = IO

    private var successContext: CoroutineDispatcher = MAIN
    /**
     * The no-op default means a builder without success() still resolves true on a successful
     * result.
     */
    private var successBlock: suspend (T) -> Unit = {}
    private var errorContext: CoroutineDispatcher = MAIN
    private var errorBlock: suspend (Result.Error) -> Unit = {}

    fun request(context: CoroutineDispatcher = IO, block: suspend () -> Result<T>) {
        requestContext = context
        requestBlock = block
    }

    fun success(
        context: CoroutineDispatcher = MAIN,
        block: suspend (T) -> Unit
    ) {
        successContext = context
        successBlock = block
    }

    fun error(
        context: CoroutineDispatcher = MAIN,
        block: suspend (Result.Error) -> Unit
    ) {
        errorContext = context
        errorBlock = block
    }

    // Resolves to true when the matching callback ran without throwing.
    internal fun buildAsync(
        scope: CoroutineScope,
        job: Job
    ): Deferred<Boolean> = scope.async(job + requestContext, start = CoroutineStart.LAZY) {
        // Started only when awaited or started explicitly; calling this before request() throws
        // UninitializedPropertyAccessException here, and any exception from requestBlock fails the
        // deferred.
        when (val result = requestBlock()) {
            is Result.Success -> {
                withContext(successContext) {
                    try {
                        successBlock(result.data)
                        true
                    } catch (throwable: Throwable) {
                        false
                    }
                }
            }
            is Result.Error -> {
                withContext(errorContext) {
                    try {
                        errorBlock(result)
                        true
                    } catch (throwable: Throwable) {
                        false
                    }
                }
            }
        }
    }

    internal suspend fun callException(
        scope: CoroutineScope,
        context: CoroutineContext,
        throwable: Throwable,
        coroutineExceptionHandler: CoroutineExceptionHandler? = null
    ) {
        // The handler sees every throwable, cancellations included, before the cancellation filter
        // below.
        coroutineExceptionHandler?.handleException(context, throwable)
        // Launched without being joined, so callException returns before errorBlock finishes.
        scope.launch(errorContext) {
            // On the JVM, the kotlinx CancellationException is this same type, so coroutine
            // cancellation skips the error callback.
            if(throwable !is CancellationException) {
                Timber.d(throwable)
                errorBlock(Result.Error(throwable))
            }
        }
    }
}
