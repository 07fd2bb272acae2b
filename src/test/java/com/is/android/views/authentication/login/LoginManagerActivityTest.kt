/*
 * Takes an account through RegistrationManagerActivity and LoginManagerActivity against a
 * StandInServer, then checks the server's stored account, the token repository, the default shared
 * preferences and MenuViewModel's items. The first test must run in this order: network loaded,
 * registration steps submitted one by one, the session dropped, a wrong password tried, then the
 * right one. The second test recreates the login activity before tapping forgot password. Three
 * Activity extensions fill RegisterItem fields, click buttons, and either idle the main looper or
 * poll until a condition holds.
 */
package com.`is`.android.views.authentication.login

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import com.calberio.repository.core.data.token.TokenRepository
import com.calberio.repository.core.data.transport.NetworkRepository
import com.calberio.sdk.feature.auth.UserRepository
import com.dropbox.android.external.store4.fresh
import com.`is`.android.Contents
import com.`is`.android.R
import com.`is`.android.components.view.RegisterItem
import com.`is`.android.views.authentication.registration.RegistrationManagerActivity
import com.`is`.android.views.menu.MenuViewModel
import com.`is`.android.views.menu.data.model.MenuIdentifier
import com.`is`.android.views.menu.data.model.MenuItem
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
 * The registration screens create an account to their last step; the login screen signs it
 * in (token stored, RESULT_OK, the password not kept) and the menu then shows the user; a wrong
 * password keeps the screen open and signs nobody in.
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
    fun registerThenLogInShowsTheUserInTheMenu() {
        // Loads the network from the server into the repository, blocking until fresh returns,
        // before the registration activity is built.
        runBlocking { get<NetworkRepository>().network.fresh(Unit) }
        val registration = Robolectric.buildActivity(RegistrationManagerActivity::class.java).setup().get()
        registration.findViewById<CheckBox>(R.id.terms).isChecked = true
        // Each submit call is one registration step. This one fills the email, the password and
        // its confirmation; the empty submit that follows moves on without filling any field.
        registration.submit(R.id.email to "hal@example.org", R.id.password to "secret12", R.id.confirm_password to "secret12")
        registration.submit()
        // The validation code is read from the server's state for that email; getValue throws if
        // the server has no code for it.
        registration.submit(R.id.code to server.state.validationCodes.getValue("hal@example.org"))
        registration.submit(R.id.first_name to "Hal", R.id.last_name to "Ng")
        // With ridesharing off, the photo step follows the profile; it is skipped.
        registration.waitUntil { findViewById<View>(R.id.skip) != null }
        registration.findViewById<View>(R.id.skip).performClick()
        // Polls for up to 15 s; if the activity never finishes, the result-code check below is the
        // one that fails.
        registration.waitUntil { isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(registration).resultCode)
        // firstName must appear, as a string, in the profile the server stores for the account.
        assertEquals("Hal", server.state.account("hal@example.org")?.profile?.get("firstName")?.asString)
        // Logs out through the repository and clears the user manager, so the login screen below
        // starts with no user.
        runBlocking { get<UserRepository>().logout() }
        Contents.get().getUserManager().clearUser()

        // Taken before the login activity is built; its menuItems are read at the end, after the
        // sign-in.
        val menu = get<MenuViewModel>()
        val activity = Robolectric.buildActivity(LoginManagerActivity::class.java).setup().get()
        repeat(5) { idleMainLooper() }

        // With a wrong password, after 20 idles the activity must still be running and the token
        // repository must hold no connected user.
        activity.logIn("hal@example.org", "wrongpass")
        repeat(20) { idleMainLooper() }
        assertFalse(activity.isFinishing)
        runBlocking { assertFalse(get<TokenRepository>().hasConnectedUser()) }

        activity.logIn("hal@example.org", "secret12")
        activity.waitUntil { isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        runBlocking { assertTrue(get<TokenRepository>().hasConnectedUser()) }
        // The signed-in user is kept on the device without the password.
        val stored = PreferenceManager.getDefaultSharedPreferences(activity).all.values.filterIsInstance<String>()
        assertTrue(stored.any { it.contains("hal@example.org") } && stored.none { it.contains("secret12") })
        repeat(5) { idleMainLooper() }
        // value!! fails if menuItems holds nothing, and first throws if no Card has that id.
        val userRow = menu.menuItems.value!!.filterIsInstance<MenuItem.Card>().first { it.id == "menu-user-item-id" }
        assertEquals(MenuIdentifier.LOGGED_USER, userRow.menuIdentifier)
        // The second part of userIconAndName is the displayed name, the first and last names
        // joined by a space.
        assertEquals("Hal Ng", userRow.userIconAndName?.second)
    }

    @Test
    fun forgotPasswordOpensAfterTheScreenIsMadeAgain() {
        val controller = Robolectric.buildActivity(LoginManagerActivity::class.java).setup()
        // As on a rotation: the step on screen comes back from the saved state.
        controller.recreate()
        val activity = controller.get()
        activity.findViewById<View>(R.id.forgot_password).performClick()
        repeat(5) { idleMainLooper() }
        // The forgot-password step must be the fragment in the authentication container.
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.authentication_container) is ForgotPasswordFragment)
    }

    /**
     * Fills the email and password RegisterItems and taps login, but neither waits nor idles, so
     * callers idle or poll afterwards.
     */
    private fun Activity.logIn(email: String, password: String) {
        findViewById<RegisterItem>(R.id.email).text = email
        findViewById<RegisterItem>(R.id.password).text = password
        findViewById<Button>(R.id.login).performClick()
    }

    /** Fills the registration step's fields and goes on with its button. */
    private fun Activity.submit(vararg fields: Pair<Int, String>) {
        fields.forEach { (id, text) -> findViewById<RegisterItem>(id).text = text }
        findViewById<View>(R.id.flow_submit).performClick()
        // Any field not passed in keeps its current text; the 20 idles after the click put the
        // next step on screen before the following call.
        repeat(20) { idleMainLooper() }
    }

    /**
     * Idles the main looper until done holds or 15 s of wall-clock time pass. It never fails on a
     * timeout, so callers must check the outcome themselves.
     */
    private fun Activity.waitUntil(done: Activity.() -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < end) idleMainLooper()
    }
}
