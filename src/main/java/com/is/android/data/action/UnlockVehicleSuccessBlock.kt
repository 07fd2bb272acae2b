/*
 * Shows the success dialog of an unlock without code, after releasing the action from
 * errorHandler.
 */
package com.`is`.android.data.action

import com.`is`.android.R
import com.`is`.android.sharedextensions.alert

/**
 * Success step of an unlock: the action is done, and the user may open the booking.
 */
internal class UnlockVehicleSuccessBlock(
    private val parent: UnlockVehicleResultBlock,
) : suspend (Unit) -> Unit {
    override suspend fun invoke(unit: Unit) {
        // The action is released even when no dialog can be shown.
        parent.repository.errorHandler.actionDontNeedToBeHandledAnymore(parent.action)
        // With no activity, no dialog appears.
        parent.fragment.activity?.alert {
            titleResource = R.string.maas_unlock_successfull_title
            messageResource = R.string.maas_unlock_successfull_message
            negativeButton(R.string.book_successfull_close) {
                // Closing the dialog returns to the root screen.
                parent.fragment.findNavController().popBackToRootFragment()
            }
            positiveButton(R.string.book_successfull_action) {
                // Opening the booking passes successBlock on, so it runs after the navigation.
                parent.repository.navigateToBooking(parent.fragment, parent.coroutineScope, parent.successBlock)
            }
        }?.show()
    }
}
