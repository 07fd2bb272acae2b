/*
 * Handles a failed vehicle unlock by passing the error to the repository's authentication handler.
 * It also passes a retry that repeats the unlock with the same scope, fragment, loader and success
 * callback. The trailing block shows a dialog with the error message and a close button.
 */
package com.`is`.android.data.action

import com.calberio.model.core.data.action.Action
import com.calberio.sdk.result.Result
import com.`is`.android.R
import com.`is`.android.sharedextensions.alert
import com.ncapdevi.fragnav.NavigationFragment
import kotlinx.coroutines.CoroutineScope

internal class UnlockVehicleFailure(
    private val repository: MaasActionRepository,
    private val action : Action.Maas.UnlockVehicle,
    private val coroutineScope: CoroutineScope,
    private val fragment: NavigationFragment,
    private val loader: Any?,
    private val successBlock : () -> Unit


) {
    operator fun invoke(e: Result.Error) {
        // Retries the unlock after authentication, otherwise shows the failure dialog
        repository.errorHandler.processAuthError(e, fragment, ActionFunction(action) { repository.unlockVehicle(action, coroutineScope, fragment, loader, successBlock)}) {
            // No dialog appears if the fragment is no longer attached to an activity.
            fragment.activity?.let { activity ->
                activity.alert {
                    setTitleResource(R.string.book_failure_title)
                    setMessage(e.localizedMessage)
                    negativeButton(R.string.book_successfull_close) {}
                }.show()
            }
        }
    }

}
