/*
 * Fills a TrackBuilder with a non-ticketing page-type event for the timetable screen. Chapter one
 * is fixed to schedules. Chapters two and three come from the fragment's lineMode and lineId,
 * mapped by the sdkTagManager of the shared schedule view model.
 */
package com.`is`.android.views.schedules.journeytimetable

import com.calberio.sdktagmanager.TrackBuilder
import com.calberio.sdktagmanager.events.XitiChapters
import com.calberio.sdktagmanager.events.XitiEvents

internal class JourneyTimetableTimesheetXitiLambda(
        private val fragment: JourneyTimetableTimesheetFragment
) : (TrackBuilder) -> Unit {

    override fun invoke(
            receiver: TrackBuilder
    ) = receiver.xiti {
        isTicketing = false
        type = XitiEvents.TYPE_PAGE.value
        chapter1 = XitiChapters.SCHEDULES.value
        chapter2 = fragment.getSharedScheduleViewModel().sdkTagManager.getMode(fragment.lineMode)
        chapter3 = fragment.getSharedScheduleViewModel().sdkTagManager.getMainLine(fragment.lineId)
    }

}
