/*
 * Fills a TrackBuilder's xiti block for a schedules event. The mode and main-line labels come from
 * the fragment's sdkTagManager.
 */
package com.`is`.android.views.schedules.nextdepartures

import com.calberio.sdktagmanager.TrackBuilder
import com.calberio.sdktagmanager.events.XitiChapters
import com.calberio.sdktagmanager.events.XitiEvents

internal class ContextMenuTrackLambda(private val fragment: NextDeparturesFragment) : Function1<TrackBuilder, Unit> {
  override fun invoke(it: TrackBuilder) {
    with(it) {
      xiti {
        type = XitiEvents.TYPE_EVENT.value
        chapter1 = XitiChapters.SCHEDULES.value
        // When fragment.line is null, both lookups get null, and sdkTagManager decides the label.
        chapter2 = fragment.sdkTagManager.getMode(fragment.line?.mode)
        chapter3 = fragment.sdkTagManager.getMainLine(fragment.line?.id)
      }
    }
  }
}
