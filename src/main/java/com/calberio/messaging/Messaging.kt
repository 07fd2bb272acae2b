package com.calberio.messaging

/**
 * Topic subscriptions of the push messaging service.
 */
interface Messaging {
    fun subscribeToTopic(topic: String)

    fun unsubscribeFromTopic(topic: String)
}
