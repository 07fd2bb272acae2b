package com.`is`.android.views.ridesharing

import org.koin.dsl.module

val rideSharingISModule = module {
    // factory builds a new fragment each time it is resolved.
    factory { RidesharingFragment() }
}
