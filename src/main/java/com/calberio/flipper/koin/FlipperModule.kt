package com.calberio.flipper.koin

import com.calberio.flipper.NavigationFlipperTransmitter
import com.calberio.flipper.SDKTagReporterFlipperPlugin
import org.koin.dsl.module

/**
 * The Flipper plugins that the application hands its debugging data to. Their data is kept until
 * a Flipper client with these plugins connects to the desktop.
 */
val flipperModule = module {
    single { NavigationFlipperTransmitter() }
    single { SDKTagReporterFlipperPlugin() }
}
