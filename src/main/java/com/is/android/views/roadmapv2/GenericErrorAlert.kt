/*
 * Shows the generic error alert each time it is invoked. Nothing is shown when the fragment has no
 * context.
 */
package com.`is`.android.views.roadmapv2

import com.`is`.android.sharedextensions.alert

internal class GenericErrorAlert(
    val fragment: RoadMapFragment
) : Function1<Unit, Unit> {
  override fun invoke(p1: Unit) {
    fragment.context?.alert(
        config = GenericErrorAlertConfig(this)
    )?.show()
  }
}
