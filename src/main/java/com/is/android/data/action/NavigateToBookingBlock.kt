/*
 * Builds a suspend block that, when run in a coroutine scope, opens the bookings screen from the
 * root of the fragment's navigation.
 */
package com.`is`.android.data.action

import com.calberio.core.util.navigateToFeatureFragment
import com.ncapdevi.fragnav.NavigationFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal val navigateToBooking: (NavigationFragment, (suspend () -> Unit)? ) -> (suspend CoroutineScope.() -> Unit) = { fragment, successBlock ->
    {
        // The controller is taken before the optional successBlock runs. The stack is then popped
        // to the root, and a 100 ms delay passes before the bookings fragment is opened by class
        // name.
        val navController = fragment.findNavController()
        successBlock?.invoke()
        navController.popBackToRootFragment()
        delay(100)
        navController.navigateToFeatureFragment("com.calberio.maas.booking.ui.BookingsFragment")
    }
}
