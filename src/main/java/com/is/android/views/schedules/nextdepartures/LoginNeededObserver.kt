/*
 * On each emission, shows the login-needed alert. Confirming it navigates to the Authentication
 * feature's main destination.
 */
package com.`is`.android.views.schedules.nextdepartures

import com.calberio.core.util.Feature
import com.calberio.core.util.dialog.showLoginNeededAlert

internal class LoginNeededObserver(private val fragment: NextDeparturesFragment) : Function1<Unit, Unit> {
  override fun invoke(it: Unit) {
    // A detached fragment has a null context, so the alert is skipped.
    fragment.context?.let { context ->
      context.showLoginNeededAlert({ 
        // FavoriteLinesLoginCancel is passed as the alert's second argument.
        Feature.Authentication.getMainClass(context).let { fragment.findNavController().navigate(it) } 
      }, FavoriteLinesLoginCancel)
    }
  }
}
