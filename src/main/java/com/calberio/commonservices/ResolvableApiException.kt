/*
 * Wraps a Status in an exception and hands resolution to it, either by launching its PendingIntent
 * for a result or by returning that PendingIntent.
 */
package com.calberio.commonservices

import android.app.Activity
import android.app.PendingIntent
import android.content.IntentSender

class ResolvableApiException(override val status: Status): ApiException(status) {
    @Throws(IntentSender.SendIntentException::class)
    fun startResolutionForResult(activity: Activity, requestCode: Int) {
        status.startResolutionForResult(activity, requestCode)
    }

    fun getResolution(): PendingIntent = status.resolution!!

}
