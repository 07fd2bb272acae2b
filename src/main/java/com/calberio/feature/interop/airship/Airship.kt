package com.calberio.feature.interop.airship

import android.content.Context
import com.calberio.messaging.RemoteMessage

/**
 * The Airship push integration, bound in Koin only by apps that ship it.
 */
interface Airship {
    /**
     * The Airship channel of this install, null until Airship has registered it.
     */
    val channelId: String?

    fun processMessage(context: Context, message: RemoteMessage)

    fun onNewToken(context: Context, token: String)
}
