/*
 * Shows the trip-reload alert over the road map fragment each time a Unit event arrives.
 */
package com.`is`.android.views.roadmapv2

import com.`is`.android.sharedextensions.alert

internal class DisruptionAlertObserver(
  val fragment: RoadMapFragment
) : Function1<Unit, Unit> {
  override fun invoke(p1: Unit) {
    fragment.alert(config = DisruptionAlertConfig(this))?.show()
  }
}
