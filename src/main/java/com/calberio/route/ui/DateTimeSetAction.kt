package com.calberio.route.ui

import com.calberio.model.core.data.journey.JourneyRequest
import kotlinx.coroutines.delay

// Waits briefly, then replaces the route date of the current request.
internal suspend fun applyDateTimeSet(model: RouteViewModel, routeDate: JourneyRequest.RouteDateType) {
    // Cancelling the coroutine during this 200 ms wait skips the update.
    delay(200)
    model.updateParams { copy(dateTime = routeDate) }
}
