/*
 * Binds a mutable property reference to a fragment's toolbarIconView, so get and set read and
 * write that property on the bound receiver.
 */
package com.`is`.android.views.schedules.journeytimetable

import android.view.View
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class ToolbarIconViewReference(fragment: JourneyTimetableTabFragment) : MutablePropertyReference0Impl(
    fragment,
    JourneyTimetableTabFragment::class.java,
    "toolbarIconView",
    "getToolbarIconView()Landroid/view/View;",
    0
) {
    override fun get(): Any? {
        return (receiver as JourneyTimetableTabFragment).toolbarIconView
    }

    /**
     * The cast throws if the value is neither a View nor null.
     */
    override fun set(value: Any?) {
        (receiver as JourneyTimetableTabFragment).toolbarIconView = value as View?
    }
}
