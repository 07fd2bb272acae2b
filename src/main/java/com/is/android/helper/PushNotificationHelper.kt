/*
 * Turns the key/value data of a push message into a notification on the "default" channel. The
 * channel is created on first use, and tapping the notification reopens MainCalbeRio with every
 * non-null entry of data as a string extra.
 */
package com.`is`.android.helper

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.`is`.android.ISApp
import com.`is`.android.R
import com.`is`.android.infrastructure.fcm.FcmMessageType
import com.`is`.android.views.MainCalbeRio

object PushNotificationHelper {

    private const val CHANNEL_ID = "default"

    /**
     * A notification of the "title" and "message" of data; null without either. A tap opens the
     * app with data as extras, so a disruption (message_code or disruption_id) opens its detail.
     */
    @JvmStatic
    fun createNotificationFromData(data: Map<*, *>, fcmMessageType: FcmMessageType?): Notification? =
        createNotificationFromData(ISApp.appContext, data, fcmMessageType)

    /**
     * The context overload lets callers such as a service pass their own context.
     */
    @JvmStatic
    fun createNotificationFromData(context: Context, data: Map<*, *>, fcmMessageType: FcmMessageType?): Notification? {
        // A missing title or message becomes an empty string. Only both being empty yields null,
        // so a notification may have a title without text or the other way round.
        val title = data["title"]?.toString().orEmpty()
        val message = data["message"]?.toString().orEmpty()
        if (title.isEmpty() && message.isEmpty()) return null

        // On Android O and later, a notification posted to a channel that does not exist is not
        // shown, so the channel must exist first.
        createChannel(context)
        val intent = Intent(context, MainCalbeRio::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            data.forEach { (key, value) -> if (key != null && value != null) putExtra(key.toString(), value.toString()) }
        }
        // The request code comes from the current time, so each notification gets its own
        // PendingIntent. With a shared code, FLAG_UPDATE_CURRENT would replace the extras of an
        // earlier notification that is still shown.
        val pendingIntent = PendingIntent.getActivity(
            context,
            System.currentTimeMillis().toInt(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val icon = if (fcmMessageType == FcmMessageType.DISRUPTION) R.drawable.ic_bottom_disruptions else R.drawable.ic_notifications_on
        return NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(icon)
            .setContentTitle(title)
            .setContentText(message)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .build()
    }

    /**
     * Channels exist only from Android O. The getNotificationChannel check keeps the name and
     * importance from being set again on each push.
     */
    private fun createChannel(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            if (manager.getNotificationChannel(CHANNEL_ID) == null) {
                manager.createNotificationChannel(
                    NotificationChannel(CHANNEL_ID, context.getString(R.string.notification_channel_name), NotificationManager.IMPORTANCE_DEFAULT)
                )
            }
        }
    }
}
