package com.calberio.sdk.result

import androidx.lifecycle.Observer

/**
 * An Observer of Events that calls back only with content not handled yet.
 */
class EventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<Event<T>?> {
    override fun onChanged(event: Event<T>?) {
        event?.getContentIfNotHandled()?.let { value ->
            onEventUnhandledContent(value)
        }
    }
}

/**
 * Unlike EventObserver, this also calls back with null: for a null event, a null content or an
 * event already handled.
 */
class EventNullableObserver<T>(private val onEventUnhandledContent: (T?) -> Unit) : Observer<Event<T>?> {
    override fun onChanged(event: Event<T>?) {
        onEventUnhandledContent(event?.getContentIfNotHandled())
    }
}
