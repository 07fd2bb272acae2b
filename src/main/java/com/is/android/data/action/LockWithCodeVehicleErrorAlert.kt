/*
 * Fills an alert builder for a failed lock with a fixed failure title, the error's localized
 * message as the body, and one close button.
 */
package com.`is`.android.data.action

import android.content.DialogInterface
import com.calberio.sdk.result.Result
import com.`is`.android.R
import com.`is`.android.sharedextensions.AlertBuilder

internal class LockWithCodeVehicleErrorAlert(
    private val error: Result.Error,
) : (AlertBuilder<DialogInterface>) -> Unit {
    override fun invoke(builder: AlertBuilder<DialogInterface>) {
        builder.apply {
            setTitleResource(R.string.maas_lock_failure_title)
            message = error.localizedMessage
            // The close button's block is empty, so a click does nothing beyond what the builder
            // itself does.
            negativeButton(R.string.book_successfull_close) { }
        }
    }
}
