package com.calberio.core.feature.deeplink

import androidx.fragment.app.Fragment

/**
 * Opens the screen of one deep link: [deepLink] names the link, [target] builds its screen.
 */
interface DeepLinkInterceptorInterface {
    fun deepLink(): DeepLinkTarget

    fun target(): Fragment
}
