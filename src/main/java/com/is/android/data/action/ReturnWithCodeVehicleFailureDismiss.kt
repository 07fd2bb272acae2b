package com.`is`.android.data.action

import android.content.DialogInterface

/**
 * Closes the failure dialog of a return with code.
 */
internal val returnWithCodeVehicleFailureDismiss: (DialogInterface) -> Unit = { dialog -> dialog.dismiss() }
