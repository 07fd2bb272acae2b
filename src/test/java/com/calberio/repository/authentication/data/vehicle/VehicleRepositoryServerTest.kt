package com.calberio.repository.authentication.data.vehicle

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.calberio.core.utilities.option.orNull
import com.calberio.model.authentication.data.user.Vehicle
import com.calberio.repository.core.data.transport.NetworkRepository
import com.calberio.sdk.feature.auth.UserRepository
import com.calberio.sdk.result.Result
import com.dropbox.android.external.store4.fresh
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.robolectric.RobolectricTestRunner
import standins.server.StandInServer

/**
 * The ride-sharing driver's vehicles from the program's Koin graph against the stand-in back
 * end: a vehicle is added, changed and removed on the server and read back in the user's
 * ride-sharing profile.
 */
@RunWith(RobolectricTestRunner::class)
class VehicleRepositoryServerTest : KoinComponent {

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
    fun addUpdateAndDeleteAVehicleOfTheSignedInUser() = runBlocking {
        get<NetworkRepository>().network.fresh(Unit)
        val users = get<UserRepository>()
        val vehicles = get<VehicleRepository>()
        users.registerUser("val@example.org", "0600000000", "Val", "Roy", "secret1", "1990-01-02", null, null, null).ok()
        // The ride-sharing profile is fetched once after registering, before any vehicle is added.
        users.userRideSharing.fresh(Unit)

        // The 0 id is not used later; the test takes the vehicle's id from the profile it reads
        // back.
        vehicles.addVehicle(Vehicle(0, null, "Renault", "Clio", "red", 4)).ok()
        // `single` fails if the profile holds no Renault or more than one.
        val added = users.rideSharingVehicles().single { it.brand == "Renault" }
        assertEquals("Clio" to 4, added.make to added.nbSeats)

        // The copy keeps the id and changes only the colour and the seat count.
        vehicles.updateVehicle(added.id, added.copy(color = "blue", nbSeats = 3)).ok()
        assertEquals(listOf("blue" to 3), users.rideSharingVehicles().filter { it.id == added.id }.map { it.color to it.nbSeats })

        vehicles.deleteVehicle(added.id).ok()
        assertTrue(users.rideSharingVehicles().none { it.id == added.id })
        // The server refuses to change or remove a vehicle the user does not have.
        assertTrue(vehicles.deleteVehicle(added.id) is Result.Error)
        // The stale record is sent unchanged, and the update must still return an Error.
        assertTrue(vehicles.updateVehicle(added.id, added) is Result.Error)
    }

    /**
     * Each call fetches the profile fresh from the server. `orNull()!!` throws if no profile comes
     * back.
     */
    private suspend fun UserRepository.rideSharingVehicles(): List<Vehicle> =
        userRideSharing.fresh(Unit).orNull()!!.vehicles

    /**
     * A failed call becomes an AssertionError whose cause is the call's own exception.
     */
    private fun <T> Result<T>.ok(): T = when (this) {
        is Result.Success -> data
        is Result.Error -> throw AssertionError("Call failed", exception)
    }
}
