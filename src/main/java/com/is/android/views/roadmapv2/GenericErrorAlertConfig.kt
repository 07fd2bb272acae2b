/*
 * Sets up the generic error alert with its message text and a single OK button that runs nothing
 * extra.
 */
package com.`is`.android.views.roadmapv2

import android.content.DialogInterface
import com.`is`.android.R
import com.`is`.android.sharedextensions.AlertBuilder

internal class GenericErrorAlertConfig(
  private val outer: GenericErrorAlert
) : Function1<AlertBuilder<out DialogInterface>, Unit> {
  override fun invoke(builder: AlertBuilder<out DialogInterface>) {
    // requireContext throws if the fragment has lost its context by the time the builder runs.
    builder.setMessage(outer.fragment.requireContext().getString(R.string.error_generic))
    builder.positiveButton(android.R.string.ok, ErrorDismissListener)
  }
}
