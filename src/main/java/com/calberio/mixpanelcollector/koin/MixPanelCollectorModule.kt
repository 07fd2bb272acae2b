/*
 * Registers the Mixpanel tag delegate as a Koin singleton under the "MixpanelDelegate" qualifier,
 * created on first request.
 */
package com.calberio.mixpanelcollector.koin

import com.calberio.sdktagmanager.SDKTagDelegate
import org.koin.core.qualifier.StringQualifier
import org.koin.dsl.module

internal val mixPanelCollectorModule = module {
    single<SDKTagDelegate>(qualifier = StringQualifier("MixpanelDelegate"), createdAtStart = false, definition = MixpanelDelegateFactory)
}
