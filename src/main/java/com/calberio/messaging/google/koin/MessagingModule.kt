/*
 * Registers GoogleMessaging as the single shared Koin Messaging instance.
 */
package com.calberio.messaging.google.koin

import com.calberio.messaging.Messaging
import com.calberio.messaging.google.GoogleMessaging
import org.koin.dsl.module

val messagingModule = module {
    single<Messaging> { GoogleMessaging() }
}
