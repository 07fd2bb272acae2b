package com.calberio.core.okhttpclients.interceptors

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.core.app.ApplicationProvider
import com.calberio.core.utilities.option.orNull
import com.calberio.repository.core.data.token.TokenRepository
import com.calberio.repository.core.data.token.TokenLocalDataSource
import com.calberio.model.core.data.token.AppToken
import standins.server.StandInState
import com.calberio.repository.core.data.token.local
import com.calberio.repository.core.data.transport.NetworkRepository
import com.calberio.sdk.feature.auth.UserRepository
import com.calberio.sdk.result.Result
import com.dropbox.android.external.store4.fresh
import com.dropbox.android.external.store4.get
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import standins.server.StandInServer

/**
 * The program's OkHttp client (Keycloak build) adds the user token to user calls, trades it
 * for a new one when the server answers 401, and logs the user out when the refreshed session is
 * refused too.
 */
@RunWith(RobolectricTestRunner::class)
class SessionTokenServerTest : KoinComponent {

    private lateinit var server: StandInServer
    private val context: Context get() = ApplicationProvider.getApplicationContext()

    @Before
    fun startServer() {
        server = StandInServer.start()
        server.pointAppAt(context)
    }

    @After
    fun stopServer() {
        server.stop()
    }

    @Test
    fun userTokenIsSentRefreshedOn401AndDroppedWhenRefused() = runBlocking {
        get<NetworkRepository>().network.fresh(Unit)
        // The app token of an earlier start (the build has no keycloak_client_id/secret strings to
        // ask for one), which the kas calls carry.
        val app = server.state.issue(StandInState.TokenKind.APP, null)
        get<TokenLocalDataSource>().writeAppToken(AppToken(app.access, 3600, "app", "Bearer"))
        val users = get<UserRepository>()
        val tokens = get<TokenRepository>()
        val disconnected = mutableListOf<Intent>()
        LocalBroadcastManager.getInstance(context).registerReceiver(
            object : BroadcastReceiver() {
                override fun onReceive(c: Context, intent: Intent) { disconnected += intent }
            },
            IntentFilter("INTENT_USER_DISCONNECTED"),
        )

        assertTrue(users.registerUser("ann@example.org", "0600000000", "Ann", "Lee", "secret1", "1990-01-01", null, null, null) is Result.Success)
        val first = tokens.userToken.get(local()).orNull()!!
        assertEquals("ann@example.org", users.user.fresh(Unit).orNull()?.email)

        // The access token expires on the server: the call is refused once, then the refresh
        // token is traded for a new pair and the call goes through with it.
        server.state.revoke(first.accessToken, null)
        assertEquals("ann@example.org", users.user.fresh(Unit).orNull()?.email)
        val second = tokens.userToken.get(local()).orNull()!!
        assertNotEquals(first.accessToken, second.accessToken)
        assertNotEquals(first.refreshToken, second.refreshToken)
        assertTrue(disconnected.isEmpty())

        // The whole session is revoked: the refresh fails, the user is logged out.
        server.state.revoke(second.accessToken, second.refreshToken)
        users.user.fresh(Unit)
        ShadowLooper.idleMainLooper()
        assertFalse(tokens.hasConnectedUser())
        assertNull(tokens.userToken.get(local()).orNull())
        assertEquals(1, disconnected.size)
    }
}
