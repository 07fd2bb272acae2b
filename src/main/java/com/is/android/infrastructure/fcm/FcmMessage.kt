package com.`is`.android.infrastructure.fcm

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import com.`is`.android.helper.PushNotificationHelper

/**
 * A ride sharing push message: its fields are broadcast to the screens as the extras of [intent].
 */
class FcmMessage private constructor(
    val messageType: FcmMessageType,
    val isNavigating: Boolean,
    val data: Map<String, String>
) {

    /**
     * Broadcast with the message type as action and the message fields as extras.
     */
    val intent: Intent
        get() = Intent(messageType.type).apply {
            this@FcmMessage.data.forEach { (key, value) -> putExtra(key, value) }
            putExtra(EXTRA_IS_NAVIGATING, isNavigating)
        }

    /**
     * Notifies the message, unless the user is navigating: the navigation screen shows it then.
     */
    fun showNotification(context: Context) {
        if (!isNavigating) notify(context)
    }

    /**
     * Notifies that the passenger left the car, whatever the screen.
     */
    fun sendOutCarNotification(context: Context) {
        notify(context)
    }

    private fun notify(context: Context) {
        PushNotificationHelper.createNotificationFromData(context, data, messageType)?.let {
            (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                .notify(messageType.ordinal + NOTIFICATION_ID_BASE, it)
        }
    }

    class Builder private constructor(private val messageType: FcmMessageType) {
        private var isNavigating = false
        private val data = mutableMapOf<String, String>()

        fun isNavigating(isNavigating: Boolean) = apply { this.isNavigating = isNavigating }

        fun withMap(map: Map<String, String>) = apply { data.putAll(map) }

        fun build() = FcmMessage(messageType, isNavigating, data.toMap())

        companion object {
            fun withType(messageType: FcmMessageType) = Builder(messageType)
        }
    }

    companion object {
        const val EXTRA_IS_NAVIGATING = "is_navigating"
        private const val NOTIFICATION_ID_BASE = 2000
    }
}
