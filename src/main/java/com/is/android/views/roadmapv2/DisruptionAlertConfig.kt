/*
 * Fills in the trip-reload alert with its message, a yes button that acts on the road map
 * fragment, and a no button that does nothing.
 */
package com.`is`.android.views.roadmapv2

import android.content.DialogInterface
import com.`is`.android.R
import com.`is`.android.sharedextensions.AlertBuilder

internal class DisruptionAlertConfig(
  private val observer: DisruptionAlertObserver
) : Function1<AlertBuilder<out DialogInterface>, Unit> {
  override fun invoke(builder: AlertBuilder<out DialogInterface>) {
    builder.setMessageResource(R.string.trip_reload_alert)
    builder.positiveButton(R.string.yes) {
      // The trip parameter is updated on the fragment first, then navigation pops back from it.
      observer.fragment.updateTripParameter()
      observer.fragment.findNavController().popBack()
    }
    // Pressing no runs no code of its own.
    builder.negativeButton(R.string.no, NoOpNegativeListener)
  }
}
