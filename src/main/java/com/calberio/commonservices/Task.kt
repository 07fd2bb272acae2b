/*
 * Callers either poll the state methods or register listeners; every add method returns a Task, so
 * registrations can be chained. Besides the plain forms, success and failure listeners can be
 * registered with an Activity or an Executor.
 */
package com.calberio.commonservices

import android.app.Activity
import java.util.concurrent.Executor

/**
 * An asynchronous services operation and the listeners called when it ends.
 */
interface Task<T> {
    fun isComplete(): Boolean

    fun isSuccessful(): Boolean

    fun isCanceled(): Boolean

    /**
     * Nullable, like the value given to success listeners, so a successful task can still hand
     * back null.
     */
    fun getResult(): T?

    var exception: Exception?

    fun addOnSuccessListener(onSuccess: (T?) -> Unit): Task<T>

    fun addOnSuccessListener(activity: Activity, onSuccess: (T?) -> Unit): Task<T>

    fun addOnSuccessListener(executor: Executor, onSuccess: (T?) -> Unit): Task<T>

    fun addOnFailureListener(onFailure: (Exception) -> Unit): Task<T>

    fun addOnFailureListener(activity: Activity, onFailure: (Exception) -> Unit): Task<T>

    fun addOnFailureListener(executor: Executor, onFailure: (Exception) -> Unit): Task<T>

    fun addOnCanceledListener(onCancelled: () -> Unit): Task<T>

    fun addOnCompleteListener(onCompleted: (Task<T>) -> Unit): Task<T>

    fun addOnCompleteListener(completedListener: OnCompleteListener<T>): Task<T>
}
