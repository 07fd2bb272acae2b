package com.`is`.android.views.authentication.login

import android.app.Activity
import android.content.Context
import android.widget.Button
import androidx.test.core.app.ApplicationProvider
import com.calberio.repository.core.data.token.TokenRepository
import com.calberio.repository.core.data.transport.NetworkRepository
import com.calberio.sdk.feature.auth.UserRepository
import com.calberio.sdk.result.Result
import com.dropbox.android.external.store4.fresh
import com.`is`.android.Contents
import com.`is`.android.R
import com.`is`.android.components.view.RegisterItem
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
 * J36: the login screen signs an existing account in (token stored, profile kept, RESULT_OK);
 * a wrong password keeps the screen open and signs nobody in.
 */
@RunWith(RobolectricTestRunner::class)
class LoginManagerActivityTest : KoinComponent {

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
    fun loginWithTheAccountsPasswordSignsIn() {
        runBlocking {
            get<NetworkRepository>().network.fresh(Unit)
            val users = get<UserRepository>()
            assertTrue(users.registerUser("hal@example.org", "", "Hal", "Ng", "secret12", "", null, null, null) is Result.Success)
            users.logout()
        }
        val activity = Robolectric.buildActivity(LoginManagerActivity::class.java).setup().get()
        repeat(5) { idleMainLooper() }

        activity.logIn("hal@example.org", "wrongpass")
        repeat(20) { idleMainLooper() }
        assertFalse(activity.isFinishing)
        runBlocking { assertFalse(get<TokenRepository>().hasConnectedUser()) }

        activity.logIn("hal@example.org", "secret12")
        val end = System.currentTimeMillis() + 15_000
        while (!activity.isFinishing && System.currentTimeMillis() < end) idleMainLooper()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        runBlocking { assertTrue(get<TokenRepository>().hasConnectedUser()) }
        assertEquals("Hal", Contents.get().getUserManager().getUser()?.getFirstname())
    }

    private fun Activity.logIn(email: String, password: String) {
        findViewById<RegisterItem>(R.id.email).text = email
        findViewById<RegisterItem>(R.id.password).text = password
        findViewById<Button>(R.id.login).performClick()
    }
}
