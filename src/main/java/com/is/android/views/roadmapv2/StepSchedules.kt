package com.`is`.android.views.roadmapv2

import com.google.gson.Gson
import com.calberio.repository.journey.data.model.JourneySchedulesResponse
import com.calberio.sdk.result.Result
import com.calberio.webservice.route.data.JourneysResponse
import com.`is`.android.domain.trip.results.Path
import com.`is`.android.domain.trip.results.step.Step

/**
 * The leg as the journey web service sends it; both forms share their JSON names.
 */
internal fun Path.toJourneyPath(): JourneysResponse.Group.ResultJourney.Journey.Path {
    val gson = Gson()
    return gson.fromJson(gson.toJson(this), JourneysResponse.Group.ResultJourney.Journey.Path::class.java)
}

/**
 * Writes fetched next departures on the step's departure stop and returns them; null when the
 * request failed, which leaves the step as it was.
 */
internal fun Result<JourneySchedulesResponse>.update(step: Step): JourneySchedulesResponse? =
    (this as? Result.Success)?.data?.also { response ->
        step.from?.let { from ->
            from.realtime = if (response.realTime == true) 1L else 0L
            from.schedules = response.schedules
        }
    }
