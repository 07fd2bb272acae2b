package com.calberio.location

import android.os.Looper
import com.calberio.commonservices.Task
import com.calberio.location.model.Location
import com.calberio.location.model.LocationCallback
import com.calberio.location.model.LocationRequest

/**
 * Gives the device position, once or as updates.
 */
interface FusedLocationProviderClient {

    /**
     * The last known position; the task succeeds with null when there is none.
     */
    val lastLocation: Task<Location>

    /**
     * Starts updates to the callback, on the looper's thread (the calling thread's looper when
     * null), until it is removed or the request's number of updates is reached.
     */
    fun requestLocationUpdates(request: LocationRequest, callback: LocationCallback, looper: Looper?): Task<Void>

    fun removeLocationUpdates(callback: LocationCallback): Task<Void>
}
