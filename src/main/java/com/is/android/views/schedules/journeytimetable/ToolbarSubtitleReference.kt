/*
 * Binds a mutable property reference to a fragment's toolbarSubtitle, so get and set read and
 * write that property on the bound receiver.
 */
package com.`is`.android.views.schedules.journeytimetable

import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class ToolbarSubtitleReference(fragment: JourneyTimetableTabFragment) : MutablePropertyReference0Impl(
    fragment,
    JourneyTimetableTabFragment::class.java,
    "toolbarSubtitle",
    "getToolbarSubtitle()Ljava/lang/String;",
    0
) {
    override fun get(): Any? {
        return (receiver as JourneyTimetableTabFragment).toolbarSubtitle
    }

    /**
     * The cast throws if the value is neither a String nor null.
     */
    override fun set(value: Any?) {
        (receiver as JourneyTimetableTabFragment).toolbarSubtitle = value as String?
    }
}
