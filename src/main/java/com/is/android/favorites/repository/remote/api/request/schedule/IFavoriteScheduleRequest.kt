package com.`is`.android.favorites.repository.remote.api.request.schedule

import com.`is`.android.favorites.repository.local.domain.IFavoriteSchedule

/**
 * A favorite schedule as the favorites service takes it. Its kind is given by the endpoint it is
 * sent to.
 */
class IFavoriteScheduleRequest(schedule: IFavoriteSchedule<*>) {
    val id = schedule.id
    val label = schedule.label
    val order = schedule.order
    val line = schedule.line
    val stopArea = schedule.stopArea
    val fromStopArea = schedule.fromStopArea
    val toStopArea = schedule.toStopArea
    val stopPoint = schedule.stopPoint
    val direction = schedule.direction
    val destinationName = schedule.destinationName
}
