package com.calberio.feature.interop.wootric

import androidx.fragment.app.FragmentActivity

/**
 * The satisfaction survey SDK, bound in Koin only by apps that ship it.
 */
interface WootricSDK {
    fun initSDK(activity: FragmentActivity)

    fun launchSurvey(event: WootricEvents)
}
