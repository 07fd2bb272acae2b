/*
 * Implements the app's Messaging topic calls by forwarding them to a FirebaseMessaging delegate,
 * which defaults to the shared Firebase instance but can be passed in.
 */
package com.calberio.messaging.google

import com.google.firebase.messaging.FirebaseMessaging
import com.calberio.messaging.Messaging

class GoogleMessaging(private val delegate: FirebaseMessaging = FirebaseMessaging.getInstance()) : Messaging {
    override fun subscribeToTopic(topic: String) {
        delegate.subscribeToTopic(topic)
    }

    override fun unsubscribeFromTopic(topic: String) {
        delegate.unsubscribeFromTopic(topic)
    }
}
