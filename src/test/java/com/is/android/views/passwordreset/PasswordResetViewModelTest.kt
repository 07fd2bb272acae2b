/*
 * Runs the password reset through PasswordResetViewModel against the local server started before
 * each test. The setup, inside runBlocking, loads the network, registers a user, logs out and asks
 * for a reset, which makes the server store a token; the test then reads that token from the
 * server's state. The view model is first given a wrong token so the server refuses it, then the
 * real one. The outcome is checked both in the server's account record and by logging in with each
 * password, and the view model's events are polled with waitFor.
 */
package com.`is`.android.views.passwordreset

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.calberio.repository.core.data.transport.NetworkRepository
import com.calberio.sdk.feature.auth.UserRepository
import com.calberio.sdk.result.Result
import com.dropbox.android.external.store4.fresh
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.robolectric.RobolectricTestRunner
import standins.idleMainLooper
import standins.server.StandInServer

/**
 * A forgotten password is reset from the e-mail link (e-mail + token) through the reset
 * screen's view model, and the new password then signs in.
 */
@RunWith(RobolectricTestRunner::class)
class PasswordResetViewModelTest : KoinComponent {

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
    fun resetFromTheMailLinkSetsTheNewPassword() {
        val users = get<UserRepository>()
        runBlocking {
            get<NetworkRepository>().network.fresh(Unit)
            // Registered with the password oldpass, so the later failed login with it proves that
            // the reset replaced it.
            assertTrue(users.registerUser("bob@example.org", "", "Bob", "Ray", "oldpass", "", null, null, null) is Result.Success)
            // Logged out so the reset runs as a signed-out user would run it from the mail link.
            users.logout()
            // "Forgot password": the server mails a link with a token.
            assertTrue(users.resetPassword("bob@example.org") is Result.Success)
        }
        // getValue throws if the server stored no token for this e-mail.
        val token = server.state.passwordResetTokens.getValue("bob@example.org")

        // Starts with a token the server never issued, so the refusal is seen before the real
        // token is used.
        val viewModel = get<PasswordResetViewModel>().apply { email = "bob@example.org"; this.token = "not-the-link-token" }
        // Under six characters: the alert shows and nothing is sent.
        viewModel.password = "abc12"
        // Five characters is under the six-character minimum, so validation stops locally.
        viewModel.onValidateClicked()
        assertTrue(viewModel.alertVisible.get())
        // A wrong token is refused by the server.
        viewModel.password = "newpass1"
        viewModel.onValidateClicked()
        // The alert clears once the password is long enough, and the request then goes to the
        // server.
        assertFalse(viewModel.alertVisible.get())
        assertNotNull(waitFor { viewModel.passwordErrorEvent.value })
        // The refused attempt must not have posted a success event.
        assertNull(viewModel.passwordSuccessEvent.value)

        viewModel.token = token
        viewModel.onValidateClicked()
        assertNotNull(waitFor { viewModel.passwordSuccessEvent.value })
        // The server's stored password confirms the change, not just the view model's event.
        assertEquals("newpass1", server.state.account("bob@example.org")?.password)
        runBlocking {
            assertTrue(users.login("bob@example.org", "oldpass", "") is Result.Error)
            assertTrue(users.login("bob@example.org", "newpass1", "") is Result.Success)
        }
    }

    /**
     * Idles the main looper until value is non-null or the timeout passes, then reads value once
     * more. It returns null on timeout, which assertNotNull turns into a failure.
     */
    private fun <T> waitFor(timeoutMs: Long = 10_000, value: () -> T?): T? {
        val end = System.currentTimeMillis() + timeoutMs
        while (value() == null && System.currentTimeMillis() < end) idleMainLooper()
        return value()
    }
}
