/*
 * Runs after a successful lock. It marks the action as no longer needing handling, then shows a
 * success alert. The alert's close button pops back, and its action button navigates to bookings.
 */
package com.`is`.android.data.action

import com.`is`.android.R
import com.`is`.android.sharedextensions.alert

internal class LockWithCodeVehicleSuccess(
    private val parent: LockWithCodeVehicleBuilder,
) : suspend (Unit) -> Unit {
    override suspend fun invoke(unit: Unit) {
        // This runs before the alert, so the action is cleared even when alert returns null and
        // show is skipped.
        parent.repository.errorHandler.actionDontNeedToBeHandledAnymore(parent.action)
        parent.fragment.alert {
            setTitleResource(R.string.maas_lock_successfull_title)
            setMessageResource(R.string.maas_lock_successfull_message)
            negativeButton(R.string.book_successfull_close, LockWithCodeVehiclePopBack(parent.fragment))
            positiveButton(R.string.book_successfull_action, LockWithCodeVehicleNavigateBooking(parent.repository, parent.fragment, parent.coroutineScope))
        }?.show()
    }
}
