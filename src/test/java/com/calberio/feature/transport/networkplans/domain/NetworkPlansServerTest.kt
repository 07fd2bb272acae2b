package com.calberio.feature.transport.networkplans.domain

import android.app.Application
import android.content.Context
import android.content.Intent
import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.calberio.feature.interop.transport.DeleteAllPlansUseCase
import com.calberio.feature.transport.R
import com.calberio.feature.transport.networkplans.ui.networkPlansAdapter
import com.calberio.model.core.data.plans.PlanInfo
import com.calberio.repository.core.data.transport.NetworkRepository
import com.calberio.sdk.result.Result
import com.dropbox.android.external.store4.fresh
import kotlinx.coroutines.flow.first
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
import java.io.File
import standins.server.StandInServer

/**
 * The network plans use cases from the program's Koin graph: the server's plans listed by
 * source (a single group shown as its plans, a plan's row with its date), one plan downloaded by the app's service into the
 * plans folder and opened, and every local plan deleted.
 */
@RunWith(RobolectricTestRunner::class)
class NetworkPlansServerTest : KoinComponent {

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
    fun plansAreListedBySourceDownloadedAndDeleted() = runBlocking {
        get<NetworkRepository>().network.fresh(Unit)
        val local = plans(PlanInfo.Source.LOCAL)
        assertEquals(listOf("Metro and tram plan", "Bus plan"), local.map { it.plan.label })
        assertEquals(listOf("Regional network"), plans(PlanInfo.Source.REGIONAL).map { it.plan.label })

        // The plan's row as the plans screen draws it: its type, size and month.
        val rows = networkPlansAdapter({}, {}).apply { items = local }
        val row = rows.createViewHolder(FrameLayout(context), rows.getItemViewType(1)).also { rows.bindViewHolder(it, 1) }.itemView
        assertEquals("PDF - 10 kB - November 2023", row.findViewById<TextView>(R.id.plan_single_item_info).text.toString())

        // The plan is downloaded by the app's service into the plans folder, then opened.
        val bus = local[1].plan
        assertEquals(server.url + "files/bus-plan.pdf", bus.url)
        val intent = Intent(context, MapDownloaderService::class.java)
        MapDownloaderService.createArgs(intent, PlanInfo.Plan(bus.url, bus.label, bus.lastModifiedAt, bus.sizeInMb, bus.savedFileName), "LOCAL")
        Robolectric.buildService(MapDownloaderService::class.java, intent).create().startCommand(0, 1)
        var opened: Intent? = null
        val end = System.nanoTime() + 15_000_000_000
        while (opened == null && System.nanoTime() < end) {
            idleMainLooper()
            opened = shadowOf(context as Application).nextStartedActivity
        }
        assertEquals(Intent.ACTION_VIEW, opened!!.action)
        assertEquals("application/pdf", opened.type)
        val file = File(MapDownloaderService.getFileLocation(context), opened.data!!.lastPathSegment!!)
        assertEquals("%PDF", String(file.readBytes().copyOf(4)))

        get<DeleteAllPlansUseCase>()()
        assertFalse(file.exists())
    }

    private suspend fun plans(source: PlanInfo.Source): List<NetworkPlan.PlanItem> =
        (get<GetPlansBySourceUseCase>().stream(source).first { it is Result.Success && it.data.isNotEmpty() } as Result.Success)
            .data.filterIsInstance<NetworkPlan.PlanItem>()
}
