/*
 * Keeps the guidance running as a bound foreground service and publishes the user's position.
 * onCreate starts observing the location client's live data, and each non-null Location becomes a
 * LatLng in currentPosition; onDestroy removes that same observer. Binding puts the service in the
 * foreground with an ongoing notification whose tap reopens the main activity at the guiding deep
 * link. Unbinding takes it out of the foreground and removes the notification. The notification
 * channel is created when missing on Android O and above, where the builder needs its id.
 */
package com.`is`.android.views.guiding.geofencing

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.calberio.core.util.location.FusedLocationClient
import com.calberio.location.model.Location
import com.calberio.maps.model.LatLng
import com.`is`.android.R
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named

/**
 * Runs while the guiding screen is bound to it: keeps the guidance in the foreground with its
 * notification, which leads back to the guidance, and follows the user's position.
 */
class GuidingService : Service() {

    /**
     * Handed to a client that binds, so it can reach this service instance and read
     * currentPosition.
     */
    inner class LocalBinder : Binder() {
        val service: GuidingService
            get() = this@GuidingService
    }

    private val binder = LocalBinder()
    private val guidingManager: GuidingManager by inject()
    private val fusedLocationClient: FusedLocationClient by inject()
    private val channelId: String by inject(named("guidingNotificationChannelId"))

    private val _currentPosition = MutableLiveData<LatLng>()
    val currentPosition: LiveData<LatLng>?
        get() = _currentPosition

    /**
     * LiveData calls observers on the main thread, so value can be set directly; a null location
     * is dropped and the last position stays.
     */
    private val locationObserver = Observer<Location> { location ->
        location?.let { _currentPosition.value = LatLng(it.latitude, it.longitude) }
    }

    override fun onCreate() {
        super.onCreate()
        // observeForever because a Service has no lifecycle owner; the observer stays registered
        // until onDestroy removes it from getLocationLiveData(true).
        fusedLocationClient.getLocationLiveData(true).observeForever(locationObserver)
    }

    override fun onBind(intent: Intent?): IBinder {
        // Runs on each bind with the same NOTIFICATION_ID, so a rebind replaces the notification
        // rather than adding a second one.
        startForeground(NOTIFICATION_ID, buildNotification())
        return binder
    }

    /**
     * Returns the default, so onRebind is not requested; location updates go on until the service
     * is destroyed.
     */
    override fun onUnbind(intent: Intent?): Boolean {
        stopForeground(true)
        return super.onUnbind(intent)
    }

    override fun onDestroy() {
        fusedLocationClient.getLocationLiveData(true).removeObserver(locationObserver)
        super.onDestroy()
    }

    private fun buildNotification() = NotificationCompat.Builder(this, createChannel())
        .setSmallIcon(R.drawable.ic_notifications_on)
        .setContentTitle(getString(R.string.guiding_notification_title))
        .setContentText(getString(R.string.guiding_notification_text))
        .setOngoing(true)
        .setContentIntent(
            PendingIntent.getActivity(
                this, NOTIFICATION_ID,
                Intent(this, guidingManager.mainActivityClass).apply {
                    data = guidingManager.deepLink.uri
                    // NEW_TASK lets the activity start from outside an activity; CLEAR_TOP brings
                    // an existing instance forward and drops the activities above it.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                },
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        )
        .build()

    private fun createChannel(): String {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Created only when missing, so later notifications reuse the existing channel.
            if (manager.getNotificationChannel(channelId) == null) {
                manager.createNotificationChannel(
                    NotificationChannel(channelId, getString(R.string.guiding_notification_channel_name), NotificationManager.IMPORTANCE_LOW)
                )
            }
        }
        return channelId
    }

    companion object {
        /**
         * Used both as the foreground notification id and as the request code of the
         * notification's pending intent.
         */
        private const val NOTIFICATION_ID = 4
    }
}
