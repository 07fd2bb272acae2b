/*
 * Runs several configured requests inside one launched coroutine and reports each request's
 * failures to that request. task() collects one CoroutineResultBuilder per block, in order.
 * build() starts all of them through buildAsync under a shared supervisor job. It then awaits them
 * either together or one by one. A failure goes to the request at the same index through
 * callException, and the optional loading LiveData is set true before launch and posted false once
 * awaiting ends.
 */
package com.calberio.core.util.coroutines

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch

@CoroutineUseCaseBuilderMarker
class CoroutineMultipleResultBuilder : BaseCoroutineUseCaseBuilder {
    private val requests: MutableList<CoroutineResultBuilder<*>> = mutableListOf()

    fun <T> task(block: CoroutineResultBuilder<T>.() -> Unit) {
        requests.add(CoroutineResultBuilder<T>().also { it.block() })
    }

    /**
     * Launch a coroutine and wait for the completion of all the requests.
     */
    internal fun build(
        scope: CoroutineScope,
        job: Job?,
        loading: MutableLiveData<Boolean>?,
        coroutineExceptionHandler: CoroutineExceptionHandler? = null,
        runTogether: Boolean
    ): Job {
        val requestSupervisorJob = job ?: SupervisorJob()
        loading?.value = true
        // At least one task must be added first, because first() throws on an empty list; the
        // first request's context is used for the whole launch.
        return scope.launch(requests.first().requestContext + requestSupervisorJob + exceptionHandler()) {
            val deferreds: List<Deferred<Boolean?>> = requests.map {
                it.buildAsync(this, requestSupervisorJob)
            }

            when (runTogether) {
                true -> {
                    try {
                        deferreds.awaitAll()
                    } catch (e: Exception) {
                        // awaitAll rethrows only the first failure, so each deferred is awaited
                        // again to give every failed request its own callException; successful
                        // ones just return.
                        deferreds.forEachIndexed { index, deferred ->
                            try {
                                deferred.await()
                            } catch (error: Exception) {
                                requests[index].callException(
                                    scope,
                                    requestSupervisorJob,
                                    error,
                                    coroutineExceptionHandler
                                )
                            }
                        }
                    }
                }
                false -> {
                    // Requests are awaited one after another; a false result stops the remaining ones
                    run loop@{
                        // Leaving the loop on false only stops awaiting; every deferred was
                        // already started, so later ones keep running. For results [true, false,
                        // true] the third is never awaited, and a null result fails the !! and
                        // goes to callException.
                        deferreds.forEachIndexed { index, deferred ->
                            if (!deferred.isCancelled) {
                                try {
                                    if (!deferred.await()!!) {
                                        return@loop
                                    }
                                } catch (e: Exception) {
                                    requests[index].callException(
                                        scope,
                                        requestSupervisorJob,
                                        e,
                                        coroutineExceptionHandler
                                    )
                                }
                            }
                        }
                    }
                }
            }

            loading?.postValue(false)
        }
    }
}
