/*
 * Checks the program's FCM path against a local server. A RemoteMessage given to
 * FcmListenerService should post exactly one notification and send one local broadcast.
 * DefaultMessagingListener.sendRegistrationToServer should record a token on the server only after
 * a user is registered. Preferences carry the network key, set in @Before, and the sent_toserver
 * flag, which the second test polls with a deadline.
 */
package com.`is`.android.infrastructure.fcm

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import com.calberio.messaging.google.FcmListenerService
import com.calberio.repository.core.data.transport.NetworkRepository
import com.calberio.sdk.feature.auth.UserRepository
import com.dropbox.android.external.store4.fresh
import com.google.firebase.messaging.RemoteMessage
import com.`is`.android.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standins.idleMainLooper
import standins.server.StandInServer

/**
 * A push message reaching the program's FCM service becomes a notification with its title
 * and text and a refresh broadcast; the push token goes to the server only for a connected user.
 */
@RunWith(RobolectricTestRunner::class)
class PushMessagingServerTest : KoinComponent {

    private lateinit var server: StandInServer
    /**
     * A getter, so each access asks ApplicationProvider for the context again.
     */
    private val context: Context get() = ApplicationProvider.getApplicationContext()
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(context)

    @Before
    fun startServer() {
        server = StandInServer.start()
        server.pointAppAt(context)
        // commit writes synchronously, so the network key is stored before any test code reads it.
        prefs.edit().putInt("KEY_NETWORK", context.resources.getInteger(R.integer.KEY_NETWORK)).commit()
    }

    @After
    fun stopServer() {
        server.stop()
    }

    @Test
    fun disruptionPushBecomesANotificationAndRefreshBroadcast() {
        // Collects each intent sent on the refresh action, so the test can count them.
        val refreshes = mutableListOf<Intent>()
        LocalBroadcastManager.getInstance(context).registerReceiver(
            object : BroadcastReceiver() {
                override fun onReceive(c: Context, intent: Intent) { refreshes += intent }
            },
            IntentFilter("notification-refresh-action"),
        )
        // create runs the service's onCreate before the message is handed over.
        val service = Robolectric.buildService(FcmListenerService::class.java).create().get()
        service.onMessageReceived(
            RemoteMessage(Bundle().apply {
                // The topic the message claims to come from.
                putString("from", "/topics/network-1")
                putString("title", "Line 12: stop moved")
                putString("message", "University Campus stop moved 50 m north")
            }),
        )
        // Lets the main-thread work that follows the message run.
        idleMainLooper()

        val posted = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications
        assertEquals(1, posted.size)
        assertEquals("Line 12: stop moved", shadowOf(posted.single()).contentTitle)
        assertEquals("University Campus stop moved 50 m north", shadowOf(posted.single()).contentText)
        // Exactly one refresh broadcast per message.
        assertEquals(1, refreshes.size)
    }

    @Test
    fun pushTokenIsRegisteredOnlyForAConnectedUser() = runBlocking {
        get<NetworkRepository>().network.fresh(Unit)
        // Sent before any user exists, so the server should record no device.
        DefaultMessagingListener.sendRegistrationToServer("token-before-login")
        repeat(10) { idleMainLooper() }
        assertTrue(server.state.devices.isEmpty())

        get<UserRepository>().registerUser("cy@example.org", "0600000002", "Cy", "Day", "secret1", "1991-01-01", null, null, null)
        DefaultMessagingListener.sendRegistrationToServer("token-1")
        // Polls the looper for up to 5 s and stops as soon as the flag is written.
        val end = System.currentTimeMillis() + 5000
        while (!prefs.contains("sent_toserver") && System.currentTimeMillis() < end) idleMainLooper()

        assertTrue(prefs.getBoolean("sent_toserver", false))
        // The server keys devices by token, with the platform "android" as the value.
        assertEquals(mapOf("token-1" to "android"), server.state.devices.toMap())
    }
}
