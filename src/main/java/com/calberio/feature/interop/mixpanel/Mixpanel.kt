package com.calberio.feature.interop.mixpanel

import android.content.Context
import android.content.Intent

/**
 * The Mixpanel push integration, bound in Koin.
 */
interface Mixpanel {
    /**
     * Shows the Mixpanel notification carried by the message intent.
     */
    fun showPushNotification(context: Context, intent: Intent)

    /**
     * Hands a new push token to Mixpanel, so its campaigns reach this device.
     */
    fun addToken(token: String)
}
