package com.`is`.android.infrastructure.services

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder

/**
 * Keeps whether a ride sharing journey is being navigated, for the push messages received
 * meanwhile. The navigation starts it with [ACTION_START_NAVIGATION] and [ACTION_STOP_NAVIGATION].
 */
class TrackingService : Service() {

    inner class LocalBinder : Binder() {
        val service: TrackingService
            get() = this@TrackingService
    }

    private val binder = LocalBinder()
    private var navigating = false

    fun isNavigating(): Boolean = navigating

    override fun onBind(intent: Intent?): IBinder = binder

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            ACTION_START_NAVIGATION -> navigating = true
            ACTION_STOP_NAVIGATION -> {
                navigating = false
                stopSelf()
            }
        }
        return START_NOT_STICKY
    }

    companion object {
        const val ACTION_START_NAVIGATION = "com.is.android.infrastructure.services.START_NAVIGATION"
        const val ACTION_STOP_NAVIGATION = "com.is.android.infrastructure.services.STOP_NAVIGATION"
    }
}
