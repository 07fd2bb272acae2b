package com.calberio.sdk.result

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * The callback runs only when getContentIfNotHandled returns non-null, and null events are
 * skipped.
 */
fun <T> LiveData<out Event<T>?>.observeEvent(lifecycle: LifecycleOwner, onEventUnhandledContent: (T) -> Unit) {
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
fun <T> LiveData<out Event<T>?>.observeNullableEvent(lifecycle: LifecycleOwner, onEventUnhandledContent: (T?) -> Unit) {
    observe(lifecycle, Observer { event -> onEventUnhandledContent.invoke(event?.getContentIfNotHandled()) })
}

/**
 * Data exposed through a LiveData that represents an event: its content is handed out once.
 */
open class Event<out T>(private val content: T) {

    var hasBeenHandled = false
        private set

    /**
     * Returns the content and marks it handled, or null once it has been handled.
     */
    fun getContentIfNotHandled(): T? {
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
    }

    /**
     * Returns the content, even if it has already been handled.
     */
    fun peekContent(): T = content
}
