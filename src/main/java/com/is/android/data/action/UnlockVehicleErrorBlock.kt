package com.`is`.android.data.action

import com.calberio.sdk.result.Result
import com.`is`.android.R
import com.`is`.android.sharedextensions.alert

/**
 * Error step of an unlock: an authentication error is solved then the unlock run again, any other
 * error is shown.
 */
internal class UnlockVehicleErrorBlock(
    private val parent: UnlockVehicleResultBlock,
) : suspend (Result.Error) -> Unit {
    override suspend fun invoke(error: Result.Error) {
        parent.repository.errorHandler.processAuthError(error, parent.fragment, ActionFunction(parent.action) {
            parent.repository.unlockUsageVehicle(parent.action, parent.coroutineScope, parent.fragment, parent.loader, parent.successBlock)
        }) {
            parent.fragment.activity?.alert {
                titleResource = R.string.maas_unlock_failure_title
                message = error.localizedMessage
                negativeButton(R.string.book_successfull_close) { dialog -> dialog.dismiss() }
            }?.show()
        }
    }
}
