/*
 * Turns incoming push messages into system notifications or app-specific messages, and keeps the
 * device's push token registered with the alerting subscriber and the backend. The host service
 * calls onCreate to bind TrackingService; the connection callbacks then record whether navigation
 * is active, and onDestroy unbinds. Each received message first has its title and body filled in
 * from the notification payload. It is then routed by its "type" value either to a data-driven
 * notification or to an FcmMessage that carries the navigation state, and a local refresh
 * broadcast follows. Token updates fetch the current token asynchronously and post it to the
 * server only when a user is connected.
 */
package com.`is`.android.infrastructure.fcm

import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.SharedPreferences
import android.os.IBinder
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.preference.PreferenceManager
import com.google.firebase.FirebaseApp
import com.google.firebase.iid.FirebaseInstanceId
import com.calberio.log.Timber
import com.calberio.messaging.MessagingListener
import com.calberio.messaging.RemoteMessage
import com.calberio.repository.core.data.token.TokenRepository
import com.`is`.android.Contents
import com.`is`.android.ISApp
import com.`is`.android.data.remote.request.RegisterFCMTokenRequest
import com.`is`.android.domain.alerting.AlertingCompat
import com.`is`.android.domain.network.NetworkIds
import com.`is`.android.helper.PushNotificationHelper
import com.`is`.android.infrastructure.services.TrackingService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DefaultMessagingListener(private val applicationContext: Context) : MessagingListener {

    /**
     * These three fields are written only by serviceConnection's callbacks and are all reset when
     * the service disconnects.
     */
    private var trackingService: TrackingService? = null
    private var serviceBound: Boolean = false
    private var isNavigating: Boolean = false

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceDisconnected(name: ComponentName?) {
            trackingService = null
            serviceBound = false
            isNavigating = false
        }

        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            // as? yields null for any other binder type, so trackingService stays null while
            // serviceBound is still set true and isNavigating falls back to false.
            val binder = service as? TrackingService.LocalBinder
            trackingService = binder?.service
            serviceBound = true
            isNavigating = trackingService?.isNavigating() ?: false
        }
    }

    override fun onCreate(service: Service) {
        service.apply {
            // BIND_AUTO_CREATE starts TrackingService if needed, but the connection arrives
            // asynchronously, so messages received before onServiceConnected see a null
            // trackingService.
            val intent = Intent(applicationContext, TrackingService::class.java)
            bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
        }
    }

    override fun onMessageReceived(message: RemoteMessage) {
        val from: String? = message.from
        // The fallbacks below write into this map, so every later branch sees the filled-in
        // values. For example, if data has no "title" and the notification title is "Delay",
        // data["title"] becomes "Delay"; if both are absent, "" is stored.
        val data = message.data
        val fcmType = data["type"]
        if (data["title"].isNullOrEmpty()) {
            data["title"] = message.notification?.title ?: ""
        }
        if (data["message"].isNullOrEmpty()) {
            data["message"] = message.notification?.body ?: ""
        }

        when {
            // Without a type, a sender path containing "/topics" or a "message_code" key marks the
            // message as a disruption; anything else gets a null type.
            fcmType.isNullOrEmpty() -> {
                if (!from.isNullOrEmpty() && from.contains(FROM_TOPIC)) {
                    buildNotificationFromData(data, FcmMessageType.DISRUPTION)
                } else if (data.containsKey("message_code")) {
                    buildNotificationFromData(data, FcmMessageType.DISRUPTION)
                } else {
                    buildNotificationFromData(data, null)
                }
            }
            FcmMessageType.fromEnum(fcmType) == FcmMessageType.UNKNOWN -> buildNotificationFromData(data, null)
            FcmMessageType.fromEnum(fcmType) == FcmMessageType.GIRO_PUSH_NOTIF ||
            FcmMessageType.fromEnum(fcmType) == FcmMessageType.DISRUPTION -> {
                buildNotificationFromData(data, FcmMessageType.fromEnum(fcmType))
            }
            else -> {
                // Remaining types go through the builder with the navigation state read live from
                // trackingService. The cached isNavigating field is not used here, and the state
                // is false when nothing is bound.
                val fcmMessage = FcmMessage.Builder.withType(FcmMessageType.fromEnum(fcmType))
                    .isNavigating(trackingService?.isNavigating() ?: false)
                    .withMap(data)
                    .build()
                buildMessage(fcmMessage)
            }
        }

        // Sent after every branch, whether or not a notification was actually posted.
        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(Intent(BROADCAST_MESSAGE_REFRESH))
    }

    @Suppress("LongMethod")
    companion object {
        const val FROM_TOPIC = "/topics"
        private const val BROADCAST_MESSAGE_REFRESH = "notification-refresh-action"
        /**
         * Companion state is shared by all listener instances. tokenRepository is resolved from
         * the Koin root scope on first access.
         */
        private val rootScope = KoinJavaComponent.getKoin().scopeRegistry.rootScope
        private val tokenRepository by rootScope.inject<TokenRepository>()
        /**
         * Starts at 1000 and is incremented for each posted notification, so notifications posted
         * in one process get distinct ids (1000, 1001, ...).
         */
        private var notificationCounter = 1000

        @Deprecated("Calling this method will implicitly access a static variable in ISApp to get an application context. " +
                "Please pass a context directly.", replaceWith = ReplaceWith("updateTokenToServer(context)"))
        @JvmStatic
        fun updateTokenToServer() = updateTokenToServer(null)

        @JvmStatic
        fun updateTokenToServer(context: Context? = null) {
            val firebaseInstanceId = FirebaseInstanceId.getInstance()
            // The listener runs once the task completes. A failed task is only logged, and a null
            // or empty token is ignored.
            firebaseInstanceId.instanceId.addOnCompleteListener { task ->
                if (!task.isSuccessful) {
                    Timber.w(task.exception, "getInstanceId failed")
                } else if (task.result != null) {
                    val token = task.result?.token
                    if (!token.isNullOrEmpty()) {
                        val hasSubscribed = if (context == null) {
                            AlertingCompat.hasSubscribed()
                        } else {
                            AlertingCompat.hasSubscribed(context)
                        }
                        if (hasSubscribed) {
                            AlertingCompat.updateSubscriber(token)
                        }
                        // Backend registration is skipped when NetworkIds.isStif() is true; the
                        // alerting subscriber update above still happens.
                        if (!NetworkIds.isStif()) {
                            sendRegistrationToServer(token)
                        }
                    }
                }
            }
        }

        private fun setSenderId(registerFCMTokenRequest: RegisterFCMTokenRequest) {
            registerFCMTokenRequest.senderId = FirebaseApp.getInstance().options.gcmSenderId
        }

        internal fun sendRegistrationToServer(token: String) {
            // Runs on the IO dispatcher in GlobalScope, so the work continues independently of the
            // caller.
            GlobalScope.launch(Dispatchers.IO) {
                // The repository is queried on a background coroutine, so the calling thread is
                // not held while it answers.
                val isUserLogged = tokenRepository.hasConnectedUser()
                if (!isUserLogged) {
                    Timber.d("User not connected to send FCM token")
                    return@launch
                }
                // Preferences come from ISApp.appContext, not from any context passed to
                // updateTokenToServer.
                val defaultSharedPreferences: SharedPreferences? = PreferenceManager.getDefaultSharedPreferences(ISApp.appContext)
                val registerFCMToken = RegisterFCMTokenRequest()
                registerFCMToken.token = token
                setSenderId(registerFCMToken)
                Timber.d("<FCMTOKEN> %s", token)
                Timber.d("<SENDERID> %s", registerFCMToken.senderId)
                // enqueue returns at once. "sent_toserver" becomes true only on a successful HTTP
                // response, and false for an error status or a transport failure.
                Contents.get().instantService.registerFCMToken("android", registerFCMToken).enqueue(object : Callback<Void> {
                    override fun onResponse(call: Call<Void>, response: Response<Void>) {
                        defaultSharedPreferences?.edit()?.putBoolean("sent_toserver", response.isSuccessful)?.apply()
                    }

                    override fun onFailure(call: Call<Void>, t: Throwable) {
                        defaultSharedPreferences?.edit()?.putBoolean("sent_toserver", false)?.apply()
                    }
                })
            }
        }

        /**
         * Nothing is posted when the helper returns null. The bitwise ORs add lights, sound,
         * vibration and auto-cancel while keeping whatever defaults and flags the helper set.
         */
        fun buildNotificationFromData(data: Map<*, *>, fcmMessageType: FcmMessageType?) {
            val mNotificationManager = ISApp.appContext.getSystemService(Context.NOTIFICATION_SERVICE)
                as NotificationManager
            PushNotificationHelper.createNotificationFromData(data, fcmMessageType)?.let {
                it.defaults = it.defaults or (Notification.DEFAULT_LIGHTS or
                    Notification.DEFAULT_SOUND or Notification.DEFAULT_VIBRATE)
                it.flags = it.flags or Notification.FLAG_AUTO_CANCEL
                mNotificationManager.notify(notificationCounter++, it)
            }
        }
    }

    /**
     * A null message is ignored. OUTCAR messages only send their out-car notification; every other
     * type shows a notification and also broadcasts the message's intent.
     */
    private fun buildMessage(message: FcmMessage?) {
        if (message != null) {
            when (message.messageType) {
                FcmMessageType.OUTCAR -> {
                    message.sendOutCarNotification(applicationContext)
                }
                else -> {
                    message.showNotification(applicationContext)
                    applicationContext.sendBroadcast(message.intent)
                }
            }
        }
    }

    override fun onNewToken(token: String) {
        // The received token is not used; updateTokenToServer fetches the current token itself.
        updateTokenToServer(applicationContext)
    }

    override fun onDestroy(service: Service) {
        service.apply {
            // Pairs with the bindService call in onCreate on the same service.
            unbindService(serviceConnection)
        }
    }

}
