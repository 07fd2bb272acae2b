package com.`is`.android.domain.favorites

import androidx.lifecycle.LiveData
import androidx.test.core.app.ApplicationProvider
import com.calberio.sdk.data.commons.Resource
import com.calberio.sdk.data.commons.Status
import com.`is`.android.domain.network.location.line.Line
import com.`is`.android.domain.network.location.stop.StopArea
import com.`is`.android.domain.network.location.stop.StopPoint
import com.`is`.android.domain.schedules.nextdepartures.v3.ScheduleDirection
import com.`is`.android.favorites.repository.local.db.entity.FavoriteType
import com.`is`.android.favorites.repository.local.domain.IFavoriteLine
import com.`is`.android.favorites.repository.local.domain.IFavoriteSchedule
import com.`is`.android.favorites.repository.remote.api.request.FavoriteLineRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.robolectric.RobolectricTestRunner
import standins.idleMainLooper
import standins.server.StandInServer

/**
 * J27: favorite lines and favorite schedules through the program's FavoritesManager, with no user
 * signed in (kept in the local favorites database): added lines come first, removal by favorite
 * id, and a stop point + direction schedule kept with its destination.
 */
@RunWith(RobolectricTestRunner::class)
class FavoriteLinesAndSchedulesTest : KoinComponent {

    private lateinit var server: StandInServer

    @Before
    fun startServer() {
        server = StandInServer.start()
        server.pointAppAt(ApplicationProvider.getApplicationContext())
    }

    @After
    fun stopServer() {
        server.stop()
    }

    @Test
    fun favoriteLinesAndSchedulesAreAddedReadBackAndRemoved() {
        val manager = get<FavoritesManager>()
        val metroA = line("LINE:A", "A", "METRO")
        val bus12 = line("LINE:12", "12", "BUS")

        manager.addFavoriteLine(FavoriteLineRequest<Line>().apply { id = metroA.id; data = metroA }).await()
        manager.addFavoriteLine(FavoriteLineRequest<Line>().apply { id = bus12.id; data = bus12 }).await()
        val lines = manager.favoriteLines.await()!!.sortedBy { it.order }
        assertEquals(listOf("LINE:12", "LINE:A"), lines.map { it.id })

        manager.removeFavoriteLine(metroA.id, lines.last().favoriteId).await()
        assertEquals(listOf("LINE:12"), manager.favoriteLines.await()!!.map { it.id })

        // Bus 12 at Central Station towards University Campus.
        val central = StopArea().apply { id = "SA:central"; name = "Central Station" }
        val stopPoint = StopPoint().apply { id = "SA:central:LINE:12:O"; name = "Central Station" }
        val direction = ScheduleDirection().apply { this.direction = "OUTWARD"; display = "University Campus" }
        val candidate = manager.buildFavoriteSchedules(bus12, central, null, stopPoint, direction).await()!!.single()
        assertEquals(FavoriteType.LINE_STOPPOINT_DIRECTION, candidate.favoriteType)
        manager.addFavoriteSchedule(candidate).await()

        val schedule = manager.favoriteSchedules.await()!!.single()
        assertEquals("LINE:12", schedule.line.id)
        assertEquals("SA:central:LINE:12:O", schedule.stopPoint.id)
        assertEquals("University Campus", schedule.destinationName)

        manager.removeFavoriteSchedule(schedule.favoriteId).await()
        assertEquals(emptyList<Any>(), manager.favoriteSchedules.await())
    }

    private fun line(id: String, sname: String, mode: String) = Line().apply { this.id = id; this.sname = sname; this.mode = mode }

    /** Observes until the resource has left LOADING; fails on an error. */
    private fun <T> LiveData<Resource<T>>.await(): T? {
        var last: Resource<T>? = null
        val observer = androidx.lifecycle.Observer<Resource<T>> { last = it }
        observeForever(observer)
        try {
            repeat(200) {
                last?.takeIf { it.status != Status.LOADING }?.let { resource ->
                    assertEquals(resource.message, Status.SUCCESS, resource.status)
                    return resource.data
                }
                idleMainLooper()
            }
            throw AssertionError("No result, last: $last")
        } finally {
            removeObserver(observer)
        }
    }
}
