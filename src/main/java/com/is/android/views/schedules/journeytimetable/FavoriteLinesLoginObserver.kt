/*
 * Shows a login-needed alert when the Unit event fires. Confirming navigates to the authentication
 * feature's main class, and dismissing does nothing.
 */
package com.`is`.android.views.schedules.journeytimetable

import com.calberio.core.util.Feature
import com.calberio.core.util.dialog.showLoginNeededAlert

internal class FavoriteLinesLoginObserver(private val fragment: JourneyTimetableTabFragment) : (Unit) -> Unit {
    override fun invoke(it: Unit) {
        // Nothing is shown when the fragment has no context, for example once it is detached.
        fragment.context?.let { context ->
            context.showLoginNeededAlert({
                val loginDestination = Feature.Authentication.getMainClass(context)
                fragment.findNavController().navigate(loginDestination)
            },
                { }
            )
        }
    }
}
