/*
 * Registers GoogleMixpanel as the single shared Koin Mixpanel implementation.
 */
package com.calberio.mixpanel.google.koin

import com.calberio.feature.interop.mixpanel.Mixpanel
import com.calberio.mixpanel.google.GoogleMixpanel
import org.koin.dsl.module

val mixpanelModule = module {
    single<Mixpanel> { GoogleMixpanel() }
}
