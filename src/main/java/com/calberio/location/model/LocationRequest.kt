/*
 * Holds location update settings in a mutable request whose setters return the same instance so
 * calls can be chained before the request is converted for Google.
 */
package com.calberio.location.model

import androidx.annotation.IntDef

class LocationRequest {
    var priority: Int = PRIORITY_BALANCED_POWER_ACCURACY
    /**
     * Milliseconds: 60 * 60 * 1000 = 3,600,000, one hour.
     */
    var interval: Long = 60 * 60 * 1000
    /**
     * 10 * 60 * 1000 = 600,000 ms, ten minutes.
     */
    var fastestInterval: Long = 10 * 60 * 1000
    var expirationDuration: Long = Long.MAX_VALUE
    var smallestDisplacement: Float = 0f
    /**
     * Int.MAX_VALUE keeps the updates coming until they are removed.
     */
    var numUpdates: Int = Int.MAX_VALUE

    fun setPriority(@Priority priority: Int): LocationRequest {
        this.priority = priority
        return this
    }

    fun setInterval(interval: Long): LocationRequest {
        this.interval = interval
        return this
    }

    fun setFastestInterval(fastestInterval: Long): LocationRequest {
        this.fastestInterval = fastestInterval
        return this
    }

    fun setExpirationDuration(expirationDuration: Long): LocationRequest {
        this.expirationDuration = expirationDuration
        return this
    }

    fun setSmallestDisplacement(smallestDisplacement: Float): LocationRequest {
        this.smallestDisplacement = smallestDisplacement
        return this
    }

    companion object {
        const val PRIORITY_HIGH_ACCURACY = 100
        const val PRIORITY_BALANCED_POWER_ACCURACY = 102
        const val PRIORITY_LOW_POWER = 104
        const val PRIORITY_NO_POWER = 105

        fun create(): LocationRequest = LocationRequest()

        @IntDef(PRIORITY_BALANCED_POWER_ACCURACY, PRIORITY_LOW_POWER, PRIORITY_HIGH_ACCURACY, PRIORITY_NO_POWER)
        @Retention(AnnotationRetention.SOURCE)
        annotation class Priority
    }
}
