/*
 * Adapts a Play services Task to the common-services Task interface by running each result through
 * the supplied transformer and each failure through convertGoogleException. Every listener is
 * attached to the wrapped delegate, and the method returns this so calls can be chained. Complete
 * listeners get a new wrapper around the finished delegate whose exception is set to the converted
 * one, because the exception getter prefers a set value over the delegate's.
 */
package com.calberio.commonservices.google

import android.app.Activity
import com.calberio.commonservices.ApiException
import com.calberio.commonservices.OnCompleteListener
import com.calberio.commonservices.ResolvableApiException
import com.calberio.commonservices.Status
import com.calberio.commonservices.Task
import com.calberio.log.Timber
import java.util.concurrent.Executor

class GoogleTask<T, U>(
    delegate: com.google.android.gms.tasks.Task<T>,
    private val transformer: (T?) -> U?
) : Task<U> {

    private var _delegate: com.google.android.gms.tasks.Task<T> = delegate

    override fun isComplete(): Boolean = _delegate.isComplete

    override fun isSuccessful(): Boolean = _delegate.isSuccessful

    override fun isCanceled(): Boolean = _delegate.isCanceled

    /**
     * The delegate result is read and transformed again on each call; the Play services getter
     * throws if the task is unfinished or failed.
     */
    override fun getResult(): U? = transformer(_delegate.result)

    /**
     * A value set here overrides the delegate; while it is null, the getter returns the delegate's
     * unconverted exception.
     */
    override var exception: Exception? = null
        get() = field ?: _delegate.exception
        set(value) {
            field = value
        }

    override fun addOnSuccessListener(onSuccess: (U?) -> Unit): Task<U> {
        // The transformer runs once per success callback, so each listener gets its own converted
        // value.
        _delegate.addOnSuccessListener { data -> onSuccess(transformer(data)) }
        return this
    }

    override fun addOnSuccessListener(activity: Activity, onSuccess: (U?) -> Unit): Task<U> {
        _delegate.addOnSuccessListener(activity) { data -> onSuccess(transformer(data)) }
        return this
    }

    override fun addOnSuccessListener(executor: Executor, onSuccess: (U?) -> Unit): Task<U> {
        _delegate.addOnSuccessListener(executor) { data -> onSuccess(transformer(data)) }
        return this
    }

    override fun addOnFailureListener(onFailure: (Exception) -> Unit): Task<U> {
        // Failures reach the caller already mapped to common-services exception types where a
        // mapping exists.
        _delegate.addOnFailureListener { onFailure(convertGoogleException(it)) }
        return this
    }

    override fun addOnFailureListener(activity: Activity, onFailure: (Exception) -> Unit): Task<U> {
        _delegate.addOnFailureListener(activity) { onFailure(convertGoogleException(it)) }
        return this
    }

    override fun addOnFailureListener(executor: Executor, onFailure: (Exception) -> Unit): Task<U> {
        _delegate.addOnFailureListener(executor) { onFailure(convertGoogleException(it)) }
        return this
    }

    override fun addOnCanceledListener(onCancelled: () -> Unit): Task<U> {
        _delegate.addOnCanceledListener {
            onCancelled()
        }
        return this
    }

    override fun addOnCompleteListener(onCompleted: (Task<U>) -> Unit): Task<U> {
        // The task passed in is the completed delegate; wrap gives it the same transformer so its
        // result converts as this one does.
        _delegate.addOnCompleteListener { task: com.google.android.gms.tasks.Task<T> ->
            onCompleted(wrap(task, transformer).apply {
                // Stays null when the task has no exception, so the getter then falls back to the
                // delegate and still finds none.
                exception = task.exception?.let { convertGoogleException(it) }
            })
        }
        return this
    }

    override fun addOnCompleteListener(completedListener: OnCompleteListener<U>): Task<U> {
        _delegate.addOnCompleteListener { task: com.google.android.gms.tasks.Task<T> ->
            completedListener.onComplete(wrap(task, transformer).apply {
                exception = task.exception?.let { convertGoogleException(it) }
            })
        }
        return this
    }

    // Maps Google API exceptions to their common-services counterparts; anything else is logged and returned as is.
    private fun convertGoogleException(exception: Exception): Exception {
        // ResolvableApiException extends ApiException in Play services, so it must be matched
        // first or its resolution would be dropped.
        return when (exception) {
            is com.google.android.gms.common.api.ResolvableApiException -> ResolvableApiException(
                Status(
                    exception.statusCode,
                    exception.resolution
                )
            )
            is com.google.android.gms.common.api.ApiException -> ApiException(
                Status(
                    exception.statusCode
                )
            )
            else -> {
                // The unconverted exception is logged as a warning and passed through, so callers
                // may still receive Play services types.
                Timber.w(InformationException("Google exception : {$exception} was not converted to an IS Exception"))
                exception
            }
        }
    }

    companion object {
        fun <T, U> wrap(
            delegate: com.google.android.gms.tasks.Task<T>,
            transformer: (T?) -> U?
        ): Task<U> = GoogleTask(delegate, transformer)
    }

    /**
     * Only carries the warning message for the log.
     */
    private class InformationException(override val message: String) : Exception(message)
}
