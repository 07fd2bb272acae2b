/*
 * Registers a Koin module with one DefaultSDKTagDelegate singleton and one SDKTagManager
 * singleton, which is built from whichever named SDKTagDelegate instances and Flipper plugin other
 * modules provide.
 */
package com.calberio.sdktagmanager.koin

import com.calberio.flipper.SDKTagReporterFlipperPlugin
import com.calberio.sdktagmanager.DefaultSDKTagDelegate
import com.calberio.sdktagmanager.SDKTagDelegate
import com.calberio.sdktagmanager.SDKTagManager
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

public val sdkTagManagerModule: Module = module {
    single { DefaultSDKTagDelegate() }
    single {
        // getOrNull leaves any delegate or plugin that no loaded module defines as null, so the
        // manager can be built with only some of them registered.
        SDKTagManager(
            xitiDelegate = getOrNull<SDKTagDelegate>(named("XitiDelegate")),
            xitiTicketingDelegate = getOrNull<SDKTagDelegate>(named("XitiTicketingDelegate")),
            mixpanelDelegate = getOrNull<SDKTagDelegate>(named("MixpanelDelegate")),
            biDelegate = getOrNull<SDKTagDelegate>(named("BIDelegate")),
            flipperPlugin = getOrNull<SDKTagReporterFlipperPlugin>()
        )
    }
}
