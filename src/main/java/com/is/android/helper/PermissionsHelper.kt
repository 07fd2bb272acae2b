/*
 * Shows a dialog explaining a permission before the system request, and starts that request only
 * when the user taps OK.
 */
package com.`is`.android.helper

import android.app.Activity
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat

object PermissionsHelper {

    /**
     * Explains why permission is needed, then asks for it with requestCode. Without
     * cancelListener the explanation cannot be refused.
     */
    @JvmStatic
    fun showRationale(
        activity: Activity,
        permission: String,
        requestCode: Int,
        message: String,
        cancelListener: DialogInterface.OnClickListener?
    ) {
        // The result of requestPermissions reaches the activity's onRequestPermissionsResult with
        // the same requestCode.
        AlertDialog.Builder(activity)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                ActivityCompat.requestPermissions(activity, arrayOf(permission), requestCode)
            }
            .apply {
                if (cancelListener != null) {
                    setNegativeButton(android.R.string.cancel, cancelListener)
                } else {
                    // With no cancel button, back and outside taps are also disabled, so OK is the
                    // only way out.
                    setCancelable(false)
                }
            }
            .show()
    }
}
