package com.calberio.repository.authentication.data

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.calberio.core.utilities.option.orNull
import com.calberio.model.authentication.data.user.UserInfo
import com.calberio.repository.core.data.token.TokenRepository
import com.calberio.repository.core.data.transport.NetworkRepository
import com.calberio.sdk.feature.auth.UserRepository
import com.calberio.sdk.result.Result
import com.dropbox.android.external.store4.fresh
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.robolectric.RobolectricTestRunner
import standins.server.StandInServer
import standins.server.StandInState

/**
 * The account stack from the program's Koin graph against the stand-in back end: create an
 * account, log in, read and edit the profile, log out and delete the account.
 */
@RunWith(RobolectricTestRunner::class)
class DefaultUserRepositoryTest : KoinComponent {

    private lateinit var server: StandInServer

    @Before
    fun startServer() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        server = StandInServer.start()
        server.pointAppAt(context)
    }

    @After
    fun stopServer() {
        server.stop()
    }

    @Test
    fun registerLogInEditLogOutAndDelete() = runBlocking {
        // The network the start flow loads; profile calls are scoped by its id.
        get<NetworkRepository>().network.fresh(Unit)
        val users = get<UserRepository>()
        val tokens = get<TokenRepository>()

        // The new account is created on the server and signed in.
        users.registerUser("ann@example.org", "0600000000", "Ann", "Lee", "secret1", "1990-01-02", null, null, null).ok()
        assertTrue(tokens.hasConnectedUser())
        assertEquals("ann@example.org", server.state.account("ann@example.org")?.email)
        assertEquals("Ann", users.user.fresh(Unit).orNull()?.firstName)

        // Log out drops the token here and on the server.
        users.logout()
        assertFalse(tokens.hasConnectedUser())
        assertTrue(server.state.tokens.values.none { it.accountId != null })

        // A wrong password is refused and signs nobody in; the right one signs in.
        assertTrue(users.login("ann@example.org", "wrong!", "") is Result.Error)
        assertFalse(tokens.hasConnectedUser())
        users.login("ann@example.org", "secret1", "").ok()
        assertTrue(tokens.hasConnectedUser())

        // The edit is stored on the server and read back.
        users.editProfile("ann@example.org", "0611111111", "Anna", "Lee", "1990-01-02").ok()
        assertEquals("Anna", server.state.account("ann@example.org")?.profile?.get("firstName")?.asString)
        assertEquals("0611111111", users.user.fresh(Unit).orNull()?.phone)

        // Deleting the account removes it on the server and signs out.
        users.deleteAccount().ok()
        assertNull(server.state.account("ann@example.org"))
        assertFalse(tokens.hasConnectedUser())
    }

    @Test
    fun openIdLoginSignsInWithTheAccessTokenOfTheRedirect() = runBlocking {
        get<NetworkRepository>().network.fresh(Unit)
        val users = get<UserRepository>()
        val tokens = get<TokenRepository>()
        users.registerUser("gus@example.org", "", "Gus", "Orr", "secret1", "", null, null, null).ok()
        users.logout()
        // The provider's page hands back a token of the account in the redirect.
        val account = server.state.account("gus@example.org")!!
        val issued = server.state.issue(StandInState.TokenKind.USER, account.id).access

        assertTrue(users.openIdLogin("keycloak", "rivertown://login?state=1") is Result.Error)
        assertFalse(tokens.hasConnectedUser())
        users.openIdLogin("keycloak", "rivertown://login?state=1&access_token=$issued").ok()
        assertTrue(tokens.hasConnectedUser())
        assertEquals("Gus", users.user.fresh(Unit).orNull()?.firstName)
    }

    private fun <T> Result<T>.ok(): T = when (this) {
        is Result.Success -> data
        is Result.Error -> throw AssertionError("Call failed", exception)
    }
}
