/*
 * Builds the Xiti event sent from the timetable's context menu. It fills in the schedules chapter,
 * then the line's mode and main line as resolved by the fragment's tag manager.
 */
package com.`is`.android.views.schedules.journeytimetable

import com.calberio.sdktagmanager.TrackBuilder
import com.calberio.sdktagmanager.events.XitiChapters
import com.calberio.sdktagmanager.events.XitiEvents

internal class ContextMenuTracking(private val fragment: JourneyTimetableTabFragment) : (TrackBuilder) -> Unit {
    override fun invoke(trackBuilder: TrackBuilder) {
        trackBuilder.xiti {
            isTicketing = false
            type = XitiEvents.TYPE_EVENT.value
            chapter1 = XitiChapters.SCHEDULES.value
            // The fragment's line may be null, and then a null mode or id goes to the tag manager
            // unchanged.
            chapter2 = fragment.sdkTagManager.getMode(fragment.line?.mode)
            chapter3 = fragment.sdkTagManager.getMainLine(fragment.line?.id)
        }
    }
}
