/*
 * Shows the waiting room for one user journey, whose id is read from the intent on each access.
 * onCreate loads the journey once to show its departure time or window. While the screen is
 * resumed, refresh runs a loop that fetches the live state, shows it and sleeps until the server's
 * next refresh time. A ride sharing push restarts that loop at once. onPause stops both the
 * receiver and the loop, and a DONE status finishes the activity.
 */
package com.`is`.android.views.userjourneys.waitingroom

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.calberio.sdk.result.Result
import com.`is`.android.R
import com.`is`.android.data.userjourney.UserJourneyRepository
import com.`is`.android.data.userjourney.model.LiveStatus
import com.`is`.android.data.userjourney.model.UserJourneyLiveResponse
import com.`is`.android.infrastructure.fcm.FcmMessageType
import com.`is`.android.tools.Tools
import com.`is`.android.tools.date.DateTools
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import java.util.Date

/**
 * Waits with the user for the ride of a user journey ("intent_ujid"): its departure window, then
 * its live state (vehicle coming, on board, arrived), refreshed when the server says or when a
 * ride sharing push arrives. The screen closes once the ride is done.
 */
class WaitingRoomActivity : AppCompatActivity() {

    private val userJourneyRepository: UserJourneyRepository by inject()
    /**
     * These lazy lookups must not be read before setContentView in onCreate, or findViewById finds
     * nothing.
     */
    private val typeText: TextView by lazy { findViewById(R.id.waiting_room_type) }
    private val departureText: TextView by lazy { findViewById(R.id.waiting_room_departure) }
    private val statusText: TextView by lazy { findViewById(R.id.waiting_room_status) }
    private val arrivalText: TextView by lazy { findViewById(R.id.waiting_room_arrival) }
    private val vehicleText: TextView by lazy { findViewById(R.id.waiting_room_vehicle) }
    /**
     * The one refresh loop running; each refresh cancels it before starting a new one.
     */
    private var refreshJob: Job? = null

    private val userJourneyId: String?
        get() = intent.getStringExtra(INTENT_USER_JOURNEY_ID)

    /**
     * Any of the registered push actions refreshes at once, whatever the wait left.
     */
    private val pushReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            refresh()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.waiting_room_activity)
        Tools.configureToolbar(this, R.id.toolbar, R.string.waiting_room_title)
        findViewById<View>(R.id.waiting_room_close).setOnClickListener { finish() }
        typeText.text = intent.getStringExtra(INTENT_RIDESHARING_TYPE)
        // Hidden when the extra is missing or empty.
        typeText.visibility = if (typeText.text.isNullOrEmpty()) View.GONE else View.VISIBLE
        loadUserJourney()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Registered here and unregistered in onPause, so pushes are handled only while the screen
        // is in front.
        registerReceiver(pushReceiver, IntentFilter().apply {
            addAction(FcmMessageType.PASSENGERSTARTED.type)
            addAction(FcmMessageType.DRIVERSTARTED.type)
            addAction(FcmMessageType.UPDATEPOSITION.type)
        })
        // Restarts polling on each return to the front.
        refresh()
    }

    override fun onPause() {
        super.onPause()
        unregisterReceiver(pushReceiver)
        // Stops polling while the screen is not in front.
        refreshJob?.cancel()
    }

    private fun loadUserJourney() {
        // Without an id, only the error is shown; refresh also returns early then.
        val id = userJourneyId ?: return showError()
        lifecycleScope.launch {
            when (val result = userJourneyRepository.getUserJourney(id)) {
                is Result.Success -> {
                    val earliest = DateTools.parseISO8601Date(result.data.earliestDeparture)
                    val latest = DateTools.parseISO8601Date(result.data.latestDeparture)
                    // Both dates give a window, and only the earliest gives a single time. Without
                    // the earliest, the text is cleared even when the latest exists.
                    departureText.text = when {
                        earliest != null && latest != null -> getString(
                            R.string.waiting_room_departure_window,
                            DateTools.getHours(earliest), DateTools.getHours(latest)
                        )
                        earliest != null -> getString(R.string.waiting_room_departure_at, DateTools.getHours(earliest))
                        else -> null
                    }
                }
                is Result.Error -> showError()
            }
        }
    }

    /**
     * Asks the live state now, then again when the server says (every 30 s when it does not).
     */
    private fun refresh() {
        val id = userJourneyId ?: return
        // Cancelling first means a push during a wait replaces the loop instead of running a
        // second one.
        refreshJob?.cancel()
        refreshJob = lifecycleScope.launch {
            while (true) {
                val result = userJourneyRepository.fetchUserJourneyLive(id)
                // An error, or a success without data, leaves next null.
                val next = (result as? Result.Success)?.data?.let { live ->
                    showLive(live)
                    // The DONE state is shown, then the screen closes and the loop ends.
                    if (live.status == LiveStatus.DONE.name) {
                        finish()
                        return@launch
                    }
                    DateTools.parseISO8601Date(live.nextRefreshTime)
                }
                // A refresh time 12 s ahead waits 12000 ms. A time now or in the past, a time that
                // does not parse, or no time at all waits DEFAULT_REFRESH_MS, 30000 ms.
                val wait = next?.let { it.time - Date().time }?.takeIf { it > 0 } ?: DEFAULT_REFRESH_MS
                delay(wait)
            }
        }
    }

    private fun showLive(live: UserJourneyLiveResponse) {
        statusText.text = getString(
            when (live.status) {
                LiveStatus.VEHICLE_INCOMING.name -> R.string.waiting_room_status_vehicle_incoming
                LiveStatus.IN_PROGRESS.name -> R.string.waiting_room_status_in_progress
                LiveStatus.DONE.name -> R.string.waiting_room_status_done
                else -> R.string.waiting_room_status_waiting
            }
        )
        val arrival = DateTools.parseISO8601Date(live.arrivalHour)
        // No parsable arrival clears the text.
        arrivalText.text = arrival?.let { getString(R.string.waiting_room_arrival_at, DateTools.getHours(it)) }
        // Blank parts are dropped as well as null ones; for example, a name, a blank model, no
        // color and a plate give "name · plate".
        vehicleText.text = live.vehicle?.let { vehicle ->
            listOfNotNull(vehicle.driverName, vehicle.model, vehicle.color, vehicle.licensePlate)
                .filter { it.isNotBlank() }
                .joinToString(" · ")
        }
        // Hidden when there is no vehicle or every part is blank.
        vehicleText.visibility = if (vehicleText.text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    private fun showError() {
        // Only the status changes; the departure text stays as it was.
        statusText.text = getString(R.string.error_generic)
    }

    companion object {
        const val INTENT_USER_JOURNEY_ID = "intent_ujid"
        const val INTENT_RIDESHARING_TYPE = "intent_rstype"
        const val INTENT_IS_DYNAMIC = "intent_is_dynamic"
        private const val DEFAULT_REFRESH_MS = 30_000L
    }
}
