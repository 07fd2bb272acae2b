/*
 * Callback that, when invoked, tells the captured fragment to change its destination to the
 * captured destination string.
 */
package com.`is`.android.views.schedules.journeytimetable

import kotlin.jvm.internal.Ref

private class JourneyTimetableTimesheetChangeDestinationLambda(
        private val destination: String,
        private val fragment: JourneyTimetableTimesheetFragment,
        private val list: Ref.ObjectRef<Unit>
) : (() -> Unit) {

    override fun invoke() = fragment.changeDestination(destination)

}
