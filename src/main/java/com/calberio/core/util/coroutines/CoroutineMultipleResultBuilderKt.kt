@file:JvmName("CoroutineMultipleResultBuilderKt")

package com.calberio.core.util.coroutines

import androidx.lifecycle.MutableLiveData
import com.calberio.log.Timber
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Launch a coroutine and wait for the completion of all the requests.
 */
@CoroutineUseCaseBuilderMarker
fun CoroutineScope.tasks(
    job: Job? = null,
    loading: MutableLiveData<Boolean>? = null,
    coroutineExceptionHandler: CoroutineExceptionHandler? = null,
    runTogether: Boolean,
    builder: CoroutineMultipleResultBuilder.() -> Unit
): Job {
    // The builder runs first so that build sees every added task.
    return CoroutineMultipleResultBuilder().apply { builder() }.build(
        this,
        job,
        loading,
        coroutineExceptionHandler,
        runTogether
    )
}

/**
 * Launch a coroutine and return a Job for this request
 */
@CoroutineUseCaseBuilderMarker
fun <T> CoroutineScope.task(
    job: Job? = null,
    loading: MutableLiveData<Boolean>? = null,
    coroutineExceptionHandler: CoroutineExceptionHandler = exceptionHandler(),
    builder: CoroutineResultBuilder<T>.() -> Unit
): Job {
    val coroutineSuccessHandler: CoroutineResultBuilder<T> =
        CoroutineResultBuilder<T>().apply { builder() }
    // Without a job, a new supervisor job under the scope's job becomes the parent.
    val requestSupervisorJob = job ?: SupervisorJob(coroutineContext[Job])
    val launchedJob =
        launch(
            coroutineSuccessHandler.requestContext + requestSupervisorJob + coroutineExceptionHandler
        ) {
            // Posted rather than set, so it may run off the main thread.
            loading?.postValue(true)
            try {
                val result = coroutineSuccessHandler.buildAsync(this, requestSupervisorJob)
                result.await()
                loading?.postValue(false)
            } catch (e: Exception) {
                // Gets the caller's scope, not the launched coroutine's.
                coroutineSuccessHandler.callException(
                    this@task,
                    requestSupervisorJob,
                    e,
                    coroutineExceptionHandler
                )
                // Loading is reset on both the success and the failure path.
                loading?.postValue(false)
            }
        }
    // The supervisor made here completes once its request has, so it does not hold the scope open.
    if (job == null) (requestSupervisorJob as CompletableJob).complete()
    return launchedJob
}

/**
 * Each call makes a new handler that only logs the exception as a warning and never rethrows it.
 */
internal fun exceptionHandler(): CoroutineExceptionHandler {
    return object : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Timber.w(exception)
        }
    }
}

/**
 * The same as [CoroutineScope.task], with the scope passed first.
 */
@CoroutineUseCaseBuilderMarker
@JvmName("taskIn")
fun <T> task(
    scope: CoroutineScope,
    job: Job? = null,
    loading: MutableLiveData<Boolean>? = null,
    coroutineExceptionHandler: CoroutineExceptionHandler = exceptionHandler(),
    builder: CoroutineResultBuilder<T>.() -> Unit
): Job = scope.task(job, loading, coroutineExceptionHandler, builder)
