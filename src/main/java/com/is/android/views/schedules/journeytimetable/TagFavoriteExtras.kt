/*
 * Adds the favorite-action tag extras: the line's short name, the line's mode, the stop name when
 * there is one, and the on or off state.
 */
package com.`is`.android.views.schedules.journeytimetable

import com.calberio.sdktagmanager.events.Events
import com.calberio.sdktagmanager.trackbuilder.ExtrasBuilder

internal class TagFavoriteExtras(private val parent: TagFavoriteAction) : (ExtrasBuilder) -> Unit {
    override fun invoke(receiver: ExtrasBuilder) {
        receiver.extra(Events.LINE.value to parent.parent.line.sname)
        receiver.extra(Events.LINE_CATEGORIE.value to parent.parent.line.mode)
        // A null stopPointName leaves out the stop extra instead of sending null.
        parent.parent.stopPointName?.let {
            receiver.extra(Events.STOP.value to it)
        }
        receiver.extra(Events.STATE.value to if (parent.parent.state) Events.STATE_ON.value else Events.STATE_OFF.value)
    }
}
