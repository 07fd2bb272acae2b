/*
 * Implements ApiAvailability by delegating to the Google Play services singleton. ConnectionResult
 * values are converted to Google's integer codes on the way in and back to the model on the way
 * out.
 */
package com.calberio.commonservices.google

import android.app.Activity
import android.app.Dialog
import android.content.Context
import com.calberio.commonservices.ApiAvailability
import com.calberio.commonservices.ConnectionResult

class GoogleApiAvailability : ApiAvailability {

    /**
     * Lazy, so the Play services singleton is fetched only when a method first runs.
     */
    private val delegate by lazy { com.google.android.gms.common.GoogleApiAvailability.getInstance() }

    override fun areServicesAvailable(context: Context): ConnectionResult =
        delegate.isGooglePlayServicesAvailable(context).toModel()

    override fun isUserResolvableError(error: ConnectionResult): Boolean =
        delegate.isUserResolvableError(error.toGoogle())

    override fun getErrorDialog(activity: Activity, error: ConnectionResult, requestCode: Int): Dialog =
        delegate.getErrorDialog(activity, error.toGoogle(), requestCode)
}
