/*
 * Polls the live state of one user journey while the LiveData has active observers, and publishes
 * each result as a LiveService. onActive launches a loop in the given scope. The loop fetches,
 * turns status strings into display text and flags, sets value, then sleeps until the server's
 * next refresh time. onInactive cancels that job. pullingTime survives between activations, so a
 * returning observer does not trigger a fetch before the last scheduled refresh. A failed fetch or
 * an unparseable refresh time stops polling until the next activation.
 */
package com.`is`.android.domain.usecases

import android.content.Context
import android.text.format.DateFormat
import androidx.lifecycle.LiveData
import com.calberio.core.util.date.CoreFormatTools
import com.calberio.log.Timber
import com.calberio.model.core.data.type.StringResource
import com.calberio.sdk.result.Result
import com.`is`.android.R
import com.`is`.android.data.userjourney.UserJourneyRepository
import com.`is`.android.data.userjourney.model.LiveService
import com.`is`.android.data.userjourney.model.LiveStatus
import com.`is`.android.data.userjourney.model.UserJourneyResponse
import com.`is`.android.data.userjourney.model.VehicleStatus
import com.`is`.android.data.userjourney.model.toLiveService
import com.`is`.android.sharedextensions.setNullIfBlank
import com.`is`.android.tools.date.DateTools
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

internal class UserLiveData(
    private val context: Context,
    private val scope: CoroutineScope,
    private val userJourneyId: String,
    private val userJourney: UserJourneyResponse,
    private val repository: UserJourneyRepository
) :
    LiveData<LiveService>() {

    /**
     * Epoch milliseconds of the last server refresh time. If refresh is due 30 s after a fetch and
     * an observer returns after 10 s, onActive waits the remaining 20 s.
     */
    private var pullingTime: Long? = null
    /**
     * Kept so onInactive can stop polling.
     */
    private var pullingJob: Job? = null

    override fun onInactive() {
        Timber.d("ON_INACTIVE")
        super.onInactive()
        pullingJob?.cancel()
    }

    override fun onActive() {
        Timber.d("ON_ACTIVE")
        super.onActive()
        pullingJob = scope.launch {
            // Wait until the previously scheduled refresh time before polling again
            pullingTime?.takeIf { it > Date().time }?.let {
                // When pullingTime is null or already past, this is skipped and the fetch runs at
                // once.
                delay(it - Date().time)
            }
            while (isActive) {
                Timber.d("FETCH USER JOURNEY LIVE ${userJourney.id}")
                val result = repository.fetchUserJourneyLive(userJourneyId)
                if (result is Result.Success) {
                    val liveInformation = result.data
                    val service = liveInformation.toLiveService()
                    // Every status helper parses with valueOf, so a status name outside
                    // VehicleStatus or LiveStatus throws inside this coroutine.
                    service.liveInformation =
                        getLiveInformation(context, liveInformation.vehicleStatus)
                    service.vehicleDetailInformation =
                        StringResource(getVehicleDetailInformation(liveInformation.vehicleStatus))
                    service.timeInformation = getTimeInformation(
                        context,
                        userJourney,
                        liveInformation.vehicleStatus,
                        liveInformation.arrivalHour
                    )
                    service.live = isLive(liveInformation.vehicleStatus)
                    service.onTime = isOnTime(liveInformation.vehicleStatus)
                    service.arrived = isArrived(liveInformation.vehicleStatus)
                    service.hasVehicleIncoming = hasVehicleIncomming(liveInformation.status)
                    // Assigning value directly is only allowed on the main thread, so scope must
                    // dispatch there.
                    value = service

                    val date =
                        DateTools.getDate(liveInformation.nextRefreshTime, "yyyy-MM-dd'T'HH:mm:ssZ")
                    if (date != null) {
                        pullingTime = date.time
                        // A refresh time already past gives a non-positive delay, which returns at
                        // once, so the next fetch follows immediately.
                        delay(date.time - Date().time)
                    } else {
                        Timber.d("DATE NULL -> CANCEL USER JOURNEY LIVE ${userJourney.id}")
                        // This cancels only the launched coroutine; the loop ends at its next
                        // isActive check.
                        cancel()
                    }
                } else {
                    // On failure, observers receive null instead of the previous data.
                    value = null
                    Timber.d("RESULT ERROR -> FETCH USER JOURNEY LIVE ${userJourney.id}")
                    cancel()
                }
            }
        }
    }

    /**
     * Headline text covers three cases: arrived, estimated departure when unknown, and a
     * driver-arriving message for EARLY, LATE and ON_TIME.
     */
    private fun getLiveInformation(context: Context, status: String): String {
        return when (VehicleStatus.valueOf(status)) {
            VehicleStatus.ARRIVED -> context.getString(R.string.tod_journey_live_details_vehicle_status_arrived)
            VehicleStatus.UNKNOWN -> context.getString(R.string.tod_journey_live_estimated_departure)
            else -> context.getString(R.string.tod_journey_live_driver_arrive)
        }
    }

    /**
     * Returns empty once arrived, a departure window in the device's 12- or 24-hour format while
     * unknown, and otherwise a countdown to arrivalHour.
     */
    private fun getTimeInformation(
        context: Context,
        userJourney: UserJourneyResponse,
        vehicleStatus: String,
        arrivalHour: String
    ): String {
        return when (VehicleStatus.valueOf(vehicleStatus)) {
            VehicleStatus.ARRIVED -> ""
            VehicleStatus.UNKNOWN -> {
                val hourFormat = if (DateFormat.is24HourFormat(context)) {
                    context.getString(R.string.trip_search_time_format_24_hours)
                } else {
                    context.getString(R.string.trip_search_time_format_12_hours)
                }

                val earliestTime = DateTools.getDate(
                    userJourney.earliestDeparture,
                    "yyyy-MM-dd'T'HH:mm:ssZ"
                )?.let { DateTools.getDateAsString(it, hourFormat) } ?: ""

                val latestTime = DateTools.getDate(
                    userJourney.latestDeparture,
                    "yyyy-MM-dd'T'HH:mm:ssZ"
                )?.let { DateTools.getDateAsString(it, hourFormat) } ?: ""

                // Equal ends collapse to one time: 10:05 and 10:05 gives "10:05", while 10:05 and
                // 10:20 gives "10:05 - 10:20". A missing end gives "--".
                if (earliestTime.isNotEmpty() && latestTime.isNotEmpty()) {
                    if (earliestTime != latestTime) "$earliestTime - $latestTime" else earliestTime
                } else {
                    "--"
                }
            }
            else -> {
                val departureTime = DateTools.getDate(arrivalHour, "yyyy-MM-dd'T'HH:mm:ssZ")
                var departureMinutes = "--"
                if (departureTime != null) {
                    // Passes seconds remaining: with arrivalHour at 10:15:00 and now at 10:10:00,
                    // this is 300. A past time gives a negative value.
                    val duration = CoreFormatTools.formatDurationToDisplay(
                        (departureTime.time - Date().time) / 1000,
                        context.resources
                    )
                    // A blank formatted duration falls back to "--", the same as an unparseable
                    // arrivalHour.
                    departureMinutes = duration.toString().setNullIfBlank() ?: "--"
                }
                departureMinutes
            }

        }
    }

    /**
     * Only EARLY, LATE and ON_TIME count as live.
     */
    private fun isLive(status: String): Boolean {
        return when (VehicleStatus.valueOf(status)) {
            VehicleStatus.UNKNOWN, VehicleStatus.ARRIVED -> false
            else -> true
        }
    }

    private fun isOnTime(status: String): Boolean {
        return VehicleStatus.valueOf(status) == VehicleStatus.ON_TIME
    }

    private fun isArrived(status: String): Boolean {
        return VehicleStatus.valueOf(status) == VehicleStatus.ARRIVED
    }

    /**
     * Reads the journey-level status, not vehicleStatus, and parses it as LiveStatus.
     */
    private fun hasVehicleIncomming(status: String): Boolean {
        return LiveStatus.valueOf(status) == LiveStatus.VEHICLE_INCOMING
    }

    /**
     * The when covers all five VehicleStatus values with no else, so adding a constant forces a
     * new branch here. The caller wraps the returned id in StringResource.
     */
    private fun getVehicleDetailInformation(status: String): Int {
        return when (VehicleStatus.valueOf(status)) {
            VehicleStatus.EARLY -> R.string.tod_journey_live_details_vehicle_status_early
            VehicleStatus.LATE -> R.string.tod_journey_live_details_vehicle_status_late
            VehicleStatus.ARRIVED -> R.string.tod_journey_live_details_vehicle_status_arrived
            VehicleStatus.ON_TIME -> R.string.tod_journey_live_details_vehicle_status_on_time
            VehicleStatus.UNKNOWN -> R.string.tod_journey_live_details_vehicle_status_unknown
        }
    }
}
