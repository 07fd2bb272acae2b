/*
 * Stateless selector that maps a SchedulesStopArea to its lines list. It can be passed wherever a
 * matching Function1 is expected.
 */
package com.`is`.android.views.schedules.nextdepartures

import com.`is`.android.domain.schedules.nextdepartures.v3.SchedulesLinesDirections
import com.`is`.android.domain.schedules.nextdepartures.v3.SchedulesStopArea

internal object StopAreaLinesSelector : Function1<SchedulesStopArea, List<SchedulesLinesDirections>> {
  override fun invoke(obj: SchedulesStopArea): List<SchedulesLinesDirections> = obj.lines
}
