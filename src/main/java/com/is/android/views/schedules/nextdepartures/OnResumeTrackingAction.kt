/*
 * Function object that fills a Xiti page tag with the schedules chapter. chapter2 and chapter3
 * come from the fragment's sdkTagManager, given the current line's mode and id, or null when the
 * fragment has no line.
 */
package com.`is`.android.views.schedules.nextdepartures

import com.calberio.sdktagmanager.TrackBuilder
import com.calberio.sdktagmanager.events.XitiChapters
import com.calberio.sdktagmanager.events.XitiEvents

/**
 * Xiti page tag sent when the next departures screen resumes.
 */
internal class OnResumeTrackingAction(private val fragment: NextDeparturesFragment) :
    (TrackBuilder) -> Unit {
    override operator fun invoke(trackBuilder: TrackBuilder) {
        trackBuilder.xiti {
            type = XitiEvents.TYPE_PAGE.value
            chapter1 = XitiChapters.SCHEDULES.value
            fragment.sdkTagManager.apply {
                chapter2 = getMode(fragment.line?.mode)
                chapter3 = getMainLine(fragment.line?.id)
            }
        }
    }
}
