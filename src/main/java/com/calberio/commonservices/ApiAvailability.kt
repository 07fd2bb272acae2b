/*
 * Checks whether the device's services can be used and builds a dialog for errors the user can
 * resolve.
 */
package com.calberio.commonservices

import android.app.Activity
import android.app.Dialog
import android.content.Context

interface ApiAvailability {
    fun areServicesAvailable(context: Context): ConnectionResult

    fun isUserResolvableError(error: ConnectionResult): Boolean

    fun getErrorDialog(activity: Activity, error: ConnectionResult, requestCode: Int): Dialog
}
