/*
 * Adapts a Firebase RemoteMessage to the app's RemoteMessage interface, so code outside this
 * package can read messages without depending on Firebase types. Each getter forwards to the
 * wrapped Firebase message, and the nested class does the same for its notification payload. The
 * companion wrap creates an adapter, and unwrap recovers the Firebase object for code that still
 * needs it.
 */
package com.calberio.messaging.google

import android.content.Intent
import android.net.Uri
import com.calberio.messaging.RemoteMessage

class GoogleRemoteMessage(private val delegate: com.google.firebase.messaging.RemoteMessage) : RemoteMessage {

    /**
     * Read-only view of a Firebase notification payload; each getter returns the wrapped field as
     * is, so values unset in the payload surface as null.
     */
    class GoogleNotification(private val delegate: com.google.firebase.messaging.RemoteMessage.Notification) : RemoteMessage.Notification {
        companion object {
            fun wrap(delegate: com.google.firebase.messaging.RemoteMessage.Notification): RemoteMessage.Notification = GoogleNotification(delegate)
        }

        override fun getTitle(): String? = delegate.title

        override fun getTitleLocalizationKey(): String? = delegate.titleLocalizationKey

        override fun getTitleLocalizationArgs(): Array<String>? = delegate.titleLocalizationArgs

        override fun getBody(): String? = delegate.body

        override fun getBodyLocalizationKey(): String? = delegate.bodyLocalizationKey

        override fun getBodyLocalizationArgs(): Array<String>? = delegate.bodyLocalizationArgs

        override fun getIcon(): String? = delegate.icon

        override fun getImageUrl(): Uri? = delegate.imageUrl

        override fun getSound(): String? = delegate.sound

        override fun getTag(): String? = delegate.tag

        override fun getColor(): String? = delegate.color

        override fun getClickAction(): String? = delegate.clickAction

        override fun getChannelId(): String? = delegate.channelId

        override fun getLink(): Uri? = delegate.link

        override fun getTicker(): String? = delegate.ticker

        /**
         * Boolean flags come through as non-null values, while the other fields keep Firebase's
         * nullable values where the payload leaves them unset.
         */
        override fun getSticky(): Boolean = delegate.sticky

        override fun getNotificationPriority(): Int? = delegate.notificationPriority

        override fun getVisibility(): Int? = delegate.visibility

        override fun getNotificationCount(): Int? = delegate.notificationCount

        override fun getEventTime(): Long? = delegate.eventTime

        override fun getLocalOnly(): Boolean = delegate.localOnly

        override fun getLightSettings(): IntArray? = delegate.lightSettings

        override fun getDefaultSound(): Boolean = delegate.defaultSound

        override fun getDefaultVibrateSettings(): Boolean = delegate.defaultVibrateSettings

        override fun getDefaultLightSettings(): Boolean = delegate.defaultLightSettings

        override fun getVibrateTimings(): LongArray? = delegate.vibrateTimings
    }

    companion object {
        /**
         * FcmListenerService uses this to hand incoming messages to the Airship and
         * messaging-listener paths without exposing the Firebase type.
         */
        fun wrap(delegate: com.google.firebase.messaging.RemoteMessage): RemoteMessage = GoogleRemoteMessage(delegate)

        /**
         * Precondition: the argument must have been created by wrap or this constructor; any other
         * RemoteMessage implementation makes the cast throw ClassCastException.
         */
        fun unwrap(remoteMessage: RemoteMessage): com.google.firebase.messaging.RemoteMessage {
            return (remoteMessage as GoogleRemoteMessage).delegate
        }
    }

    override fun getFrom(): String? = delegate.from

    override fun getTo(): String? = delegate.to

    override fun getData(): Map<String, String> = delegate.data

    override fun getCollapseKey(): String? = delegate.collapseKey

    override fun getMessageId(): String? = delegate.messageId

    override fun getMessageType(): String? = delegate.messageType

    override fun getSentTime(): Long = delegate.sentTime

    override fun getTtl(): Int = delegate.ttl

    override fun getOriginalPriority(): Int = delegate.originalPriority

    override fun getPriority(): Int = delegate.priority

    /**
     * A message with only a data payload has no notification, so this returns null; otherwise a
     * new adapter is wrapped around it on each call.
     */
    override fun getNotification(): RemoteMessage.Notification? = delegate.notification?.let { GoogleNotification.wrap(it) }

    /**
     * Exposes the message in Intent form, which getSenderId below also reads its value from.
     */
    override fun toIntent(): Intent = delegate.toIntent()

    // This Firebase version has no getSenderId; the sender id is read from the message bundle.
    override fun getSenderId(): String? = delegate.toIntent().getStringExtra("google.c.sender.id")
}
