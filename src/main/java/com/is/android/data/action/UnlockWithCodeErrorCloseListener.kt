package com.`is`.android.data.action

import android.content.DialogInterface

/**
 * Closes the failure dialog of an unlock with code; the user stays on the code screen to try again.
 */
internal object UnlockWithCodeErrorCloseListener : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        dialog.dismiss()
    }
}
