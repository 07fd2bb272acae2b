/*
 * Checks which contacts GetContactsUseCase returns by swapping the current network in
 * AppNetworkManagerImpl and calling the use case after each swap. startServer points the app at
 * the server and stores the app's own network key in the default preferences, so the repository
 * loads that network. The test fetches that network fresh once and then reuses it with altered
 * contacts. Reversing the contact list while expecting the same order shows that the use case
 * orders contacts by priority, not by position in the list.
 */
package com.`is`.android.views.menu.domain

import android.content.Context
import androidx.core.content.edit
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.repository.core.data.transport.NetworkRepository
import com.calberio.repository.core.data.transport.model.AppNetworkManagerImpl
import com.dropbox.android.external.store4.fresh
import com.`is`.android.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.robolectric.RobolectricTestRunner
import standins.server.StandInServer

/**
 * The contacts the burger menu offers are the network's, in the device's language by
 * priority; without one in that language, the network's contact address alone.
 */
@RunWith(RobolectricTestRunner::class)
class ContactsLanguageRuleTest : KoinComponent {

    private lateinit var server: StandInServer
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun startServer() {
        server = StandInServer.start()
        server.pointAppAt(context)
        // commit = true writes synchronously, so the key is stored before any repository reads it.
        PreferenceManager.getDefaultSharedPreferences(context).edit(commit = true) {
            putInt("KEY_NETWORK", context.resources.getInteger(R.integer.KEY_NETWORK))
        }
    }

    @After
    fun stopServer() {
        server.stop()
    }

    @Test
    fun contactsInDeviceLanguageElseNetworkAddress() = runBlocking {
        // fresh skips any cached copy and fetches from the server.
        val network = get<NetworkRepository>().network.fresh(Unit)
        val getContacts = get<GetContactsUseCase>()
        // Without changes, the e-mail contact comes before the phone number.
        assertEquals(listOf("help@rivertown.example", "+33100000000"), getContacts(context).map { it.value })

        val manager = get<AppNetworkManagerImpl>()
        // Every contact is now marked French; the device language is not French, so none match,
        // and only the network's contact address is left, typed as e-mail.
        manager.updateCurrentNetwork(network.copy(contacts = network.contacts.reversed().map { it.copy(lang = "fr") }))
        assertEquals(
            listOf(AppNetwork.ContactType.EMAIL to "help@rivertown.example"),
            getContacts(context).map { it.type to it.value },
        )

        // Contacts without a language are for every language, still by priority.
        manager.updateCurrentNetwork(network.copy(contacts = network.contacts.reversed().map { it.copy(lang = "") }, contact = null))
        // contact = null removes the fallback address; both contacts still come back in priority
        // order, although the list is reversed.
        assertEquals(listOf("help@rivertown.example", "+33100000000"), getContacts(context).map { it.value })
    }
}
