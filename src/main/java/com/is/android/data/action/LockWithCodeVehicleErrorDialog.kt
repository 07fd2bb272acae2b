/*
 * Shows the lock-failure alert on the parent's fragment, with its content built from the stored
 * error.
 */
package com.`is`.android.data.action

import com.calberio.sdk.result.Result
import com.`is`.android.sharedextensions.alert

internal class LockWithCodeVehicleErrorDialog(
    private val parent: LockWithCodeVehicleBuilder,
    private val error: Result.Error,
) : () -> Unit {
    override fun invoke() {
        parent.apply {
            // alert can return null, and then nothing is shown.
            fragment.alert(null, LockWithCodeVehicleErrorAlert(error))?.show()
        }
    }
}
