/*
 * Extension helpers that fetch ViewModels scoped to an activity, a fragment, the fragment's host
 * activity or its parent fragment, optionally through a factory. They also wrap Transformations as
 * map and switchMap on LiveData, and add a suspend function that waits for the next LiveData value
 * passing a condition.
 */
package com.`is`.android.sharedextensions

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

@Deprecated("Use Koin and by viewModel { parametersOf(...) } instead", ReplaceWith("by viewModel { parametersOf() }"))
inline fun <reified VM : ViewModel> FragmentActivity.viewModelProvider(factory: ViewModelProvider.Factory? = null): VM =
    (factory?.let { ViewModelProvider(this, it) } ?: ViewModelProvider(this)).get(VM::class.java)

@Deprecated("Use Koin and by viewModel { parametersOf(...) } instead", ReplaceWith("by viewModel { parametersOf() }"))
inline fun <reified VM : ViewModel> Fragment.viewModelProvider(factory: ViewModelProvider.Factory? = null): VM =
    (factory?.let { ViewModelProvider(this, it) } ?: ViewModelProvider(this)).get(VM::class.java)

@Deprecated("Use Koin and by sharedViewModel() / sharedViewModem { parametersOf(...) } instead", ReplaceWith("by sharedViewModel"))
inline fun <reified VM : ViewModel> Fragment.activityViewModelProvider(factory: ViewModelProvider.Factory? = null): VM =
    (factory?.let { ViewModelProvider(requireActivity(), it) } ?: ViewModelProvider(requireActivity())).get(VM::class.java)

inline fun <reified VM : ViewModel> Fragment.parentViewModelProvider(factory: ViewModelProvider.Factory? = null): VM =
    ViewModelProviders.of(parentFragment!!, factory).get(VM::class.java)

fun <X, Y> LiveData<X>.map(body: (X) -> Y): LiveData<Y> =
    Transformations.map(this, body)

fun <X, Y> LiveData<X>.switchMap(body: (X) -> LiveData<Y>): LiveData<Y> =
    Transformations.switchMap(this, body)

// Suspends until the LiveData emits a value accepted by changedCondition, then returns that value.
suspend fun <T> LiveData<T>.getNextValue(changedCondition: (T) -> Boolean = { true }): T =
    suspendCoroutine { continuation ->
        observeForever(object : Observer<T> {
            override fun onChanged(it: T) {
                if (changedCondition(it)) {
                    // Removing the observer before resuming stops later emissions from resuming
                    // the continuation twice, while rejected values leave the observer registered.
                    removeObserver(this)
                    continuation.resume(it)
                }
            }
        })
    }
