package com.calberio.messaging

import android.app.Service

/**
 * The app's handler of push messages, bound in Koin and called by the messaging service with its
 * own lifecycle.
 */
interface MessagingListener {
    fun onCreate(service: Service)

    fun onDestroy(service: Service)

    fun onMessageReceived(message: RemoteMessage)

    fun onNewToken(token: String)
}
