/*
 * Stateless selector that maps a SchedulesLinesDirections to its directions list. It can be passed
 * wherever a matching Function1 is expected.
 */
package com.`is`.android.views.schedules.nextdepartures

import com.`is`.android.domain.schedules.nextdepartures.v3.SchedulesDirections
import com.`is`.android.domain.schedules.nextdepartures.v3.SchedulesLinesDirections

internal object LinesDirectionsSelector : Function1<SchedulesLinesDirections, List<SchedulesDirections>> {
  override fun invoke(obj: SchedulesLinesDirections): List<SchedulesDirections> = obj.directions
}
