package com.calberio.mixpanel.google

import android.content.Context
import android.content.Intent
import com.calberio.feature.interop.mixpanel.Mixpanel
import com.mixpanel.android.mpmetrics.MixpanelFCMMessagingService

/**
 * Mixpanel push over Firebase Cloud Messaging, through the Mixpanel SDK's FCM helpers.
 */
class GoogleMixpanel : Mixpanel {
    override fun showPushNotification(context: Context, intent: Intent) {
        MixpanelFCMMessagingService.showPushNotification(context, intent)
    }

    override fun addToken(token: String) {
        MixpanelFCMMessagingService.addToken(token)
    }
}
