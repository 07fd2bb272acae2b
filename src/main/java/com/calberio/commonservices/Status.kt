/*
 * Holds a numeric status code and an optional PendingIntent that can resolve it. It is Parcelable,
 * and writeToParcel and the Creator must keep the same field order.
 */
package com.calberio.commonservices

import android.app.Activity
import android.app.PendingIntent
import android.content.IntentSender
import android.os.Parcel
import android.os.Parcelable

class Status(
    val statusCode: Int,
    val resolution: PendingIntent? = null
): Parcelable {

    @Throws(IntentSender.SendIntentException::class)
    fun startResolutionForResult(activity: Activity, requestCode: Int) {
        // Does nothing when there is no resolution, so the activity then gets no result callback
        // for this request code.
        if (hasResolution()) {
            activity.startIntentSenderForResult(resolution!!.intentSender, requestCode, null, 0, 0, 0)
        }
    }

    fun hasResolution(): Boolean = resolution != null

    /**
     * Zero and any negative code count as success, so RESULT_SUCCESS (0) passes and
     * RESULT_INTERNAL_ERROR (8) does not.
     */
    fun isSuccess(): Boolean = statusCode <= 0

    fun isCanceled(): Boolean = statusCode == 16

    fun isInterrupted(): Boolean = statusCode == 14

    fun getStatus(): Status = this

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeInt(statusCode)
            // Presence flag for the optional resolution, read back by Creator
            if (resolution != null) {
                writeInt(1)
                resolution.writeToParcel(parcel, 0)
            } else {
                writeInt(0)
            }
        }
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<Status> {
        /**
         * Reads in the order writeToParcel writes: the code, then the presence flag, then the
         * PendingIntent only when the flag is non-zero.
         */
        override fun createFromParcel(parcel: Parcel): Status =
            Status(parcel.readInt(), if (parcel.readInt() != 0) PendingIntent.CREATOR.createFromParcel(parcel) else null)

        override fun newArray(size: Int): Array<Status?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        val RESULT_SUCCESS = Status(0)
        val RESULT_INTERRUPTED = Status(14)
        val RESULT_INTERNAL_ERROR = Status(8)
        val RESULT_TIMEOUT = Status(15)
        val RESULT_CANCELED = Status(16)

        @JvmField
        val CREATOR: Parcelable.Creator<Status> = Creator()
    }
}
