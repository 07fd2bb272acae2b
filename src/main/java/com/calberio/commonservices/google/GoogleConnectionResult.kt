/*
 * Converts between the app's ConnectionResult values and the integer codes of Google Play
 * services' ConnectionResult, so GoogleApiAvailability can pass results across that boundary. The
 * two functions list the same 21 names, and each maps a case to its same-named counterpart in the
 * other type.
 */
package com.calberio.commonservices.google

import com.calberio.commonservices.ConnectionResult
import com.google.android.gms.common.ConnectionResult as GoogleConnectionResult

/**
 * This when has no else branch, so as an expression it compiles only while it covers every model
 * case; adding a ConnectionResult value breaks the build until a branch is added here.
 */
fun ConnectionResult.toGoogle(): Int = when (this) {
    // Each model case becomes the Google constant of the same name, which the delegate's
    // isUserResolvableError and getErrorDialog take as an int.
    ConnectionResult.UNKNOWN -> GoogleConnectionResult.UNKNOWN
    ConnectionResult.SUCCESS -> GoogleConnectionResult.SUCCESS
    ConnectionResult.SERVICE_MISSING -> GoogleConnectionResult.SERVICE_MISSING
    ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED -> GoogleConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED
    ConnectionResult.SERVICE_DISABLED -> GoogleConnectionResult.SERVICE_DISABLED
    ConnectionResult.SIGN_IN_REQUIRED -> GoogleConnectionResult.SIGN_IN_REQUIRED
    ConnectionResult.INVALID_ACCOUNT -> GoogleConnectionResult.INVALID_ACCOUNT
    ConnectionResult.RESOLUTION_REQUIRED -> GoogleConnectionResult.RESOLUTION_REQUIRED
    ConnectionResult.NETWORK_ERROR -> GoogleConnectionResult.NETWORK_ERROR
    ConnectionResult.INTERNAL_ERROR -> GoogleConnectionResult.INTERNAL_ERROR
    ConnectionResult.SERVICE_INVALID -> GoogleConnectionResult.SERVICE_INVALID
    ConnectionResult.DEVELOPER_ERROR -> GoogleConnectionResult.DEVELOPER_ERROR
    ConnectionResult.LICENSE_CHECK_FAILED -> GoogleConnectionResult.LICENSE_CHECK_FAILED
    ConnectionResult.CANCELED -> GoogleConnectionResult.CANCELED
    ConnectionResult.TIMEOUT -> GoogleConnectionResult.TIMEOUT
    ConnectionResult.INTERRUPTED -> GoogleConnectionResult.INTERRUPTED
    ConnectionResult.API_UNAVAILABLE -> GoogleConnectionResult.API_UNAVAILABLE
    ConnectionResult.SIGN_IN_FAILED -> GoogleConnectionResult.SIGN_IN_FAILED
    ConnectionResult.SERVICE_UPDATING -> GoogleConnectionResult.SERVICE_UPDATING
    ConnectionResult.SERVICE_MISSING_PERMISSION -> GoogleConnectionResult.SERVICE_MISSING_PERMISSION
    ConnectionResult.RESTRICTED_PROFILE -> GoogleConnectionResult.RESTRICTED_PROFILE
}

/**
 * Any integer not listed falls to else and becomes UNKNOWN, which loses the original number:
 * passing that result back through toGoogle yields Google's UNKNOWN code, not the value that came
 * in.
 */
fun Int.toModel(): ConnectionResult = when (this) {
    GoogleConnectionResult.UNKNOWN -> ConnectionResult.UNKNOWN
    // For example, when isGooglePlayServicesAvailable returns Google's SUCCESS code,
    // areServicesAvailable reports ConnectionResult.SUCCESS.
    GoogleConnectionResult.SUCCESS -> ConnectionResult.SUCCESS
    GoogleConnectionResult.SERVICE_MISSING -> ConnectionResult.SERVICE_MISSING
    GoogleConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED -> ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED
    GoogleConnectionResult.SERVICE_DISABLED -> ConnectionResult.SERVICE_DISABLED
    GoogleConnectionResult.SIGN_IN_REQUIRED -> ConnectionResult.SIGN_IN_REQUIRED
    GoogleConnectionResult.INVALID_ACCOUNT -> ConnectionResult.INVALID_ACCOUNT
    GoogleConnectionResult.RESOLUTION_REQUIRED -> ConnectionResult.RESOLUTION_REQUIRED
    GoogleConnectionResult.NETWORK_ERROR -> ConnectionResult.NETWORK_ERROR
    GoogleConnectionResult.INTERNAL_ERROR -> ConnectionResult.INTERNAL_ERROR
    GoogleConnectionResult.SERVICE_INVALID -> ConnectionResult.SERVICE_INVALID
    GoogleConnectionResult.DEVELOPER_ERROR -> ConnectionResult.DEVELOPER_ERROR
    GoogleConnectionResult.LICENSE_CHECK_FAILED -> ConnectionResult.LICENSE_CHECK_FAILED
    GoogleConnectionResult.CANCELED -> ConnectionResult.CANCELED
    GoogleConnectionResult.TIMEOUT -> ConnectionResult.TIMEOUT
    GoogleConnectionResult.INTERRUPTED -> ConnectionResult.INTERRUPTED
    GoogleConnectionResult.API_UNAVAILABLE -> ConnectionResult.API_UNAVAILABLE
    GoogleConnectionResult.SIGN_IN_FAILED -> ConnectionResult.SIGN_IN_FAILED
    GoogleConnectionResult.SERVICE_UPDATING -> ConnectionResult.SERVICE_UPDATING
    GoogleConnectionResult.SERVICE_MISSING_PERMISSION -> ConnectionResult.SERVICE_MISSING_PERMISSION
    GoogleConnectionResult.RESTRICTED_PROFILE -> ConnectionResult.RESTRICTED_PROFILE
    else -> ConnectionResult.UNKNOWN
}
