/*
 * Receives Firebase Cloud Messaging callbacks and forwards them to optional collaborators resolved
 * from Koin. Each incoming message goes to exactly one handler, chosen by its data keys, while a
 * refreshed token is passed to all three collaborators. The messaging listener also hears of the
 * service's creation and destruction. A collaborator without a Koin definition is null, and its
 * calls are skipped.
 */
package com.calberio.messaging.google

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.calberio.feature.interop.airship.Airship
import com.calberio.feature.interop.mixpanel.Mixpanel
import com.calberio.log.Timber
import com.calberio.messaging.MessagingListener
import org.koin.android.ext.android.getKoin

internal class FcmListenerService : FirebaseMessagingService() {
    /**
     * Resolved lazily on first use; injectOrNull yields null instead of throwing when no
     * definition is registered.
     */
    private val messagingListener: MessagingListener? by getKoin().injectOrNull()

    private val airship: Airship? by getKoin().injectOrNull()
    private val mixpanel: Mixpanel? by getKoin().injectOrNull()

    override fun onCreate() {
        super.onCreate()
        messagingListener?.onCreate(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        messagingListener?.onDestroy(this)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)

        Timber.d("FcmListenerService onMessageReceived From: " + message.from)
        Timber.d("Message data : " + message.data)

        // Route the message according to the keys of its data payload.
        when {
            // The branches are checked in order, so a payload carrying both the Airship and the
            // Mixpanel key goes to Airship only.
            message.data.keys.contains("com.urbanairship.metadata") -> {
                airship?.processMessage(applicationContext, GoogleRemoteMessage.wrap(message))
            }
            message.data.keys.contains("mp_message") -> {
                mixpanel?.showPushNotification(applicationContext, message.toIntent())
            }
            else -> {
                messagingListener?.onMessageReceived(GoogleRemoteMessage.wrap(message))
            }
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)

        messagingListener?.onNewToken(token)
        airship?.onNewToken(applicationContext, token)
        mixpanel?.addToken(token)
    }
}
