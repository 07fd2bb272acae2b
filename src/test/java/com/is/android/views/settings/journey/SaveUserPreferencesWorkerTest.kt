package com.`is`.android.views.settings.journey

import android.content.Context
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.SerialExecutor
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.TaskExecutor
import com.calberio.core.data.preferences.PreferenceModes
import com.calberio.model.core.data.transport.Modes
import com.calberio.repository.core.data.transport.NetworkRepository
import com.calberio.sdk.feature.auth.UserRepository
import com.calberio.sdk.result.Result
import com.dropbox.android.external.store4.fresh
import java.util.UUID
import java.util.concurrent.Executor
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.robolectric.RobolectricTestRunner
import standins.server.StandInServer

/**
 * J59: the worker the journey settings enqueue on leaving saves the journey preferences in the
 * connected user's profile on the server; without a connected user it saves nothing.
 */
@RunWith(RobolectricTestRunner::class)
class SaveUserPreferencesWorkerTest : KoinComponent {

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
    fun journeyPreferencesReachTheConnectedUsersProfile() = runBlocking {
        get<NetworkRepository>().network.fresh(Unit)
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putString("pref_walk_speed", "2").putString("pref_bike_speed", "0").putBoolean("pref_wheelchair", true).commit()
        get<PreferenceModes>().excludedModes = listOf(Modes.BUS, Modes.FERRY)

        // Nobody connected: nothing to save, and no retry.
        assertEquals(ListenableWorker.Result.success(), SaveUserPreferencesWorker(context, workerParameters()).doWork())

        assertTrue(get<UserRepository>().registerUser("bo@example.org", "0600000001", "Bo", "Ray", "secret1", "1985-05-05", null, null, null) is Result.Success)
        val account = server.state.accounts.values.single()
        assertNull(account.profile.get("preferences"))

        assertEquals(ListenableWorker.Result.success(), SaveUserPreferencesWorker(context, workerParameters()).doWork())
        val tripPlanner = account.profile.getAsJsonObject("preferences").getAsJsonObject("tripPlanner")
        assertEquals("FAST", tripPlanner.get("walkProfile").asString)
        assertEquals("SLOW", tripPlanner.get("bikeProfile").asString)
        assertTrue(tripPlanner.get("wheelchairAccessible").asBoolean)
        assertEquals(setOf("BUS", "FERRY"), tripPlanner.getAsJsonArray("excludedModes").map { it.asString }.toSet())
    }

    private fun workerParameters(): WorkerParameters {
        val direct = Executor { it.run() }
        val tasks = object : TaskExecutor {
            override fun postToMainThread(runnable: Runnable) = runnable.run()
            override fun getMainThreadExecutor() = direct
            override fun executeOnBackgroundThread(runnable: Runnable) = runnable.run()
            override fun getBackgroundExecutor() = SerialExecutor(direct)
        }
        return WorkerParameters(
            UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, direct, tasks,
            WorkerFactory.getDefaultWorkerFactory(), { _, _, _ -> SettableFuture.create<Void>() }, { _, _, _ -> SettableFuture.create<Void>() },
        )
    }
}
