package com.calberio.sdk.result

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * The callback runs only when getContentIfNotHandled returns non-null, and null events are
 * skipped.
 */
fun <T> LiveData<Event<T>?>.observeEvent(lifecycle: LifecycleOwner, onEventUnhandledContent: (T?) -> Unit) {
    observe(lifecycle,
        Observer { event ->
            event?.getContentIfNotHandled()?.let { value ->
                onEventUnhandledContent(value)
            }
        })
}

/**
 * Unlike observeEvent, this also calls back with null, including when the event itself is null.
 */
fun <T> LiveData<Event<T>?>.observeNullableEvent(lifecycle: LifecycleOwner, onEventUnhandledContent: (T?) -> Unit) {
    observe(lifecycle, Observer { event -> onEventUnhandledContent.invoke(event?.getContentIfNotHandled()) })
}
