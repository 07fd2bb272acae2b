/*
 * Declares the Koin bindings for the settings screens. Koin resolves each get() by type when a
 * component is requested, so every type asked for must be registered in a loaded module.
 */
package com.`is`.android.views.settings

import com.calberio.core.feature.deeplink.DeepLinkInterceptorInterface
import com.calberio.model.core.data.network.AppNetworkManager
import com.`is`.android.data.settings.SettingsJourneyModeOptions
import com.`is`.android.domain.usecases.GetSettingsModesTripOptionsUseCase
import com.`is`.android.views.deeplink.JourneySettingsDeeplinkInterceptor
import com.`is`.android.views.settings.general.FeaturesViewModel
import com.`is`.android.views.settings.general.SettingsDelegate
import com.`is`.android.views.settings.general.SettingsDelegateImpl
import com.`is`.android.views.settings.general.SettingsFragment
import com.`is`.android.views.settings.general.SettingsViewModel
import com.`is`.android.views.settings.journey.JourneySettingsViewModel
import com.`is`.android.views.settings.journey.OperatorModeSettingsViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.bind
import org.koin.dsl.module

val settingsModule = module {
    // factory builds a new use case on every request, while single keeps one shared instance.
    factory { GetSettingsModesTripOptionsUseCase(get<AppNetworkManager>()) }
    single<SettingsDelegate> { SettingsDelegateImpl() }
    viewModel {
        // The layouts value is read from the network manager rather than injected, and getOrNull
        // passes null when the last dependency has no definition.
        JourneySettingsViewModel(
            get(),
            get(),
            get(),
            get<AppNetworkManager>().network.layouts,
            get(),
            get(),
            get(),
            get(),
            getOrNull()
        )
    }
    factory { SettingsFragment() }
    viewModel {
        SettingsViewModel(
            get(),
            get(),
            get(),
            get<AppNetworkManager>(),
            get(),
            get(),
            get(),
            getOrNull()
        )
    }
    // The mode option is not registered in the graph, so callers must supply it as an injection
    // parameter, e.g. parametersOf(option).
    viewModel { (modeSettings: SettingsJourneyModeOptions.ModeOption) ->
        OperatorModeSettingsViewModel(
            modeSettings,
            get(),
            get()
        )
    }
    viewModel { FeaturesViewModel(androidContext(), get()) }
    // bind also exposes this one instance as DeepLinkInterceptorInterface.
    single { JourneySettingsDeeplinkInterceptor() } bind DeepLinkInterceptorInterface::class
}
