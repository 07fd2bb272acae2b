package com.`is`.android.views.rocket.koin

import com.`is`.android.views.rocket.rockethub.RocketView
import com.`is`.android.views.rocket.ui.RocketHubViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val rocketModule = module {
    // One primary action, shared by the main screen and the rocket hub.
    single { RocketView() }

    viewModel { RocketHubViewModel(androidContext(), get(), get(), get(), get()) }
}
