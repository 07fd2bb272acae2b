/*
 * Shows a blocking alert that this Android version is not supported, and its button finishes the
 * activity.
 */
package com.`is`.android.views

import com.`is`.android.R
import com.`is`.android.sharedextensions.alert

internal class PreStartUiHandler(
    private val system: MainCalbeRio,
) : (Unit) -> Unit {

    override fun invoke(it: Unit) {
        system.alert {
            setMessageResource(R.string.application_not_compatible_android_version_message)
            positiveButton(R.string.application_not_compatible_android_version_button) {
                system.finish()
            }
            // The dialog can't be cancelled, so pressing the button is the only way to dismiss it.
            setCancelable(false)
        }.show()
    }

}
