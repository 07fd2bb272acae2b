/*
 * Drives the subscriptions screens against StandInServer from start to finish. A user registered
 * through UserRepository signs in on LoginManagerActivity. The root SubscriptionsViewModel then
 * lists the categories, and one SubscriptionsSublevelViewModel per category lists its passes. A
 * pass switched on in a sublevel and saved through the root view model must appear in the account
 * profile the server stores. Each test starts its own server, points the app at it before any Koin
 * object is used, and stops it afterwards.
 */
package com.calberio.route.ui.subscriptions

import android.content.Context
import android.widget.Button
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.core.data.transport.NetworkRepository
import com.calberio.route.domain.subscriptions.SaveSubscriptions
import com.calberio.route.ui.subscriptions.adapter.SubscriptionItem
import com.calberio.feature.interop.auth.SaveUserPasses
import com.calberio.sdk.feature.auth.UserRepository
import com.calberio.sdk.result.Result
import com.dropbox.android.external.store4.fresh
import com.`is`.android.components.view.RegisterItem
import com.`is`.android.views.authentication.login.LoginManagerActivity
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import com.calberio.feature.interop.auth.GetUserUseCase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standins.idleMainLooper
import standins.server.StandInServer

/**
 * The transit-pass tree from the stand-in server, in categories; a pass the signed-in user
 * switches on shows as chosen and is saved to the account.
 */
@RunWith(RobolectricTestRunner::class)
class TransitPassSubscriptionsServerTest : KoinComponent {

    private lateinit var server: StandInServer
    private val context: Context get() = ApplicationProvider.getApplicationContext()

    @Before
    fun startServer() {
        server = StandInServer.start()
        server.pointAppAt(context)
        // Fetches the network with Store's fresh, which goes past any cached copy, before any
        // screen or view model of the test is built.
        runBlocking { get<NetworkRepository>().network.fresh(Unit) }
        get<AppNetworkManager>().network
    }

    @After
    fun stopServer() = server.stop()

    @Test
    fun aPassSwitchedOnShowsAsChosenAndIsSavedToTheAccount() {
        // An account of the user's, signed in on the app's login screen.
        val users = get<UserRepository>()
        runBlocking {
            // Registration is asserted to succeed, then logout leaves the account on the server
            // with nobody signed in, so the login screen below has to do the signing in.
            assertTrue(users.registerUser("ann@example.org", "+33600000000", "Ann", "Lee", "secret123", "1990-01-01", null, null, null) is Result.Success)
            users.logout()
        }
        val login = Robolectric.buildActivity(LoginManagerActivity::class.java).setup().get()
        repeat(5) { idleMainLooper() }
        login.findViewById<RegisterItem>(com.`is`.android.R.id.email).text = "ann@example.org"
        login.findViewById<RegisterItem>(com.`is`.android.R.id.password).text = "secret123"
        login.findViewById<Button>(com.`is`.android.R.id.login).performClick()
        // takeIf turns the Boolean into null while it is false, because waitFor waits for a
        // non-null value; true ends the wait.
        waitFor { login.isFinishing.takeIf { it } }

        val root = get<SubscriptionsViewModel>()
        val categories = waitFor { root.items.value?.filterIsInstance<SubscriptionItem.Category>()?.takeIf { it.size == 2 } }
        assertEquals(listOf("Public transport", "Mobility services"), categories.map { it.value.name })
        assertEquals(2, root.items.value!!.filterIsInstance<SubscriptionItem.Header>().size)
        waitFor { root.loading.value?.takeIf { !it } }
        val mobility = sublevel(categories[1])
        assertEquals(listOf("Bike sharing subscription" to false),
            waitFor { mobility.items.value?.filterIsInstance<SubscriptionItem.Value>()?.takeIf { it.isNotEmpty() } }.map { it.value.name to it.value.enabled })

        // The student pass switched on, as its row's switch does: shown as chosen; not all passes
        // held, the category's "enable all" stays off.
        val publicTransport = sublevel(categories[0])
        val passes = waitFor { publicTransport.items.value?.filterIsInstance<SubscriptionItem.Value>()?.takeIf { it.isNotEmpty() } }
        assertEquals(listOf("Monthly pass" to false, "Student pass" to false), passes.map { it.value.name to it.value.enabled })
        runBlocking { withTimeout(15_000) { users.optionalUser.first() } } // the account's profile loaded
        // passes[1] is the student pass, since the list asserted just above is ordered monthly,
        // then student.
        publicTransport.onValueClicked(passes[1])
        waitFor { publicTransport.items.value?.filterIsInstance<SubscriptionItem.Value>()?.takeIf { it[1].value.enabled && !it[0].value.enabled } }
        assertEquals(false, publicTransport.items.value!!.filterIsInstance<SubscriptionItem.EnableAll>().single().toggled)
        // Another screen following the user meanwhile (the menu's card) leaves the pass switched on.
        val reader = MainScope().launch { get<GetUserUseCase>()().collect { } }
        repeat(20) { idleMainLooper() }
        reader.cancel()

        // Saved on leaving the screen: the account holds it.
        root.onSaveSubscriptions()
        assertEquals(SaveSubscriptions.SaveStatus.Success, waitFor { root.onSubscriptionsSaved.value?.peekContent() })
        // single() requires the server to hold exactly one account, the one registered above; only
        // pass ids are compared, in stored order.
        assertEquals(listOf("PASS:student"), server.state.accounts.values.single().profile
            .getAsJsonArray("transitPassesItineraryPricing").map { it.asJsonObject.get("id").asString })
    }

    @Test
    fun nobodySignedInHasNothingToToggleOrSave() = runBlocking {
        // Nothing in this test registers or signs in a user. Toggling and saving passes must give
        // Result.Error, while SaveSubscriptions reports NoChanges rather than an error.
        val users = get<UserRepository>()
        assertTrue(users.toggleTransitPass("PASS:monthly", true) is Result.Error)
        assertTrue(get<SaveUserPasses>()() is Result.Error)
        assertEquals(SaveSubscriptions.SaveStatus.NoChanges, get<SaveSubscriptions>()())
    }

    private fun sublevel(category: SubscriptionItem.Category): SubscriptionsSublevelViewModel {
        // The sublevel view model is keyed by the category's name and level under parent_name and
        // parent_level; the handle reaches its Koin definition through parametersOf.
        val handle = SavedStateHandle(mapOf("parent_name" to category.value.name, "parent_level" to category.value.level))
        return get { parametersOf(handle) }
    }

    /**
     * Polls value until it gives a non-null result and returns that result. The value is checked
     * before the deadline, so a result found on the last poll still counts; after that the Timed
     * out assertion fails. With seconds = 15 the deadline is now + 15 000 000 000 ns, and
     * idleMainLooper is called between polls.
     */
    private fun <T : Any> waitFor(seconds: Long = 15, value: () -> T?): T {
        val end = System.nanoTime() + seconds * 1_000_000_000
        while (true) {
            value()?.let { return it }
            assertTrue("Timed out", System.nanoTime() < end)
            idleMainLooper()
        }
    }
}
