/*
 * Maps the journey-settings deep-link target to its screen, building a new JourneySettingsFragment
 * on each target() call.
 */
package com.`is`.android.views.deeplink

import com.calberio.core.feature.deeplink.DeepLinkInterceptorInterface
import com.calberio.core.feature.deeplink.DeepLinkTarget
import com.`is`.android.views.settings.journey.JourneySettingsFragment

class JourneySettingsDeeplinkInterceptor : DeepLinkInterceptorInterface {

    override fun deepLink(): DeepLinkTarget {
        return DeepLinkTarget.JOURNEY_SETTINGS
    }

    override fun target(): JourneySettingsFragment {
        return JourneySettingsFragment()
    }

}
