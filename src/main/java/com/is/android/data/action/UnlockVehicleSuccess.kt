/*
 * Reports a successful unlock by telling the error handler the action no longer needs handling. If
 * the fragment still has an activity, it then shows a success dialog.
 */
package com.`is`.android.data.action

import com.calberio.model.core.data.action.Action
import com.`is`.android.R
import com.`is`.android.sharedextensions.alert
import com.ncapdevi.fragnav.NavigationFragment
import kotlinx.coroutines.CoroutineScope

internal class UnlockVehicleSuccess(
    private val repository: MaasActionRepository,
    private val action : Action.Maas.UnlockVehicle,
    private val fragment: NavigationFragment,
    private val coroutineScope: CoroutineScope,
    private val successBlock : () -> Unit
) {
    suspend operator fun invoke()  {

        repository.errorHandler.actionDontNeedToBeHandledAnymore(action)
        fragment.activity?.let { activity ->
            activity.alert{
                setTitleResource(R.string.book_successfull_title)
                setMessageResource(R.string.book_successfull_message)
                negativeButton(R.string.book_successfull_close) {
                    // Closing returns the navigation stack to its root fragment.
                    fragment.findNavController().popBackToRootFragment()
                }
                positiveButton(R.string.book_successfull_action) {
                    // The positive button opens the booking flow and passes on the success
                    // callback.
                    repository.navigateToBooking(fragment, coroutineScope, successBlock)
                }
            }.show()
        }
    }
}
