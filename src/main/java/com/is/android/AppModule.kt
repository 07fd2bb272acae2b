/*
 * Declares the Koin module that wires the app's domain managers, interop use cases, messaging
 * listener and config use cases into dependency injection. Managers registered with single are
 * created once on first request and then reused, while factory definitions give a new instance on
 * every request. Constructor arguments come from get(), which resolves other definitions by type,
 * so each requested type must be registered in a loaded module.
 */
package com.`is`.android

import androidx.lifecycle.LifecycleOwner
import com.calberio.core.koin.ActivityProvider
import com.calberio.feature.interop.auth.GetAuthenticatedUserUseCase
import com.calberio.feature.interop.auth.GetUserUseCase
import com.calberio.feature.interop.auth.SaveUserPasses
import com.calberio.feature.interop.auth.UserProfileFragment
import com.calberio.messaging.MessagingListener
import com.`is`.android.domain.disruptions.LinesDisruptionManager
import com.`is`.android.domain.favorites.FavoritesManager
import com.`is`.android.domain.favorites.journey.datasource.LegacyFavoriteJourneyManager
import com.`is`.android.domain.favorites.schedules.datasource.LegacyFavoriteSchedulesManager
import com.`is`.android.domain.network.location.line.LineManager
import com.`is`.android.domain.poi.recent.RecentQueriesManager
import com.`is`.android.domain.trip.lastsearch.LastTripSearchManager
import com.`is`.android.domain.user.datasource.UserManager
import com.`is`.android.domain.usecases.GetUserLoggedUseCase
import com.`is`.android.favorites.domain.favorites.FavoritesManagerImpl
import com.`is`.android.infrastructure.config.DisplayAppForceUpdatePageUseCase
import com.`is`.android.infrastructure.config.DisplayMaintenancePageUseCase
import com.`is`.android.infrastructure.config.DisplayOnboardingAgainUseCase
import com.`is`.android.infrastructure.config.DisplayTicketingForceUpdatePageUseCase
import com.`is`.android.infrastructure.config.DisplayTicketingOnboardingAgainUseCase
import com.`is`.android.infrastructure.config.FCMConfig
import com.`is`.android.infrastructure.location.FusedLocationClient
import com.`is`.android.views.user.profile.UserProfileTabFragment
import com.`is`.android.infrastructure.fcm.DefaultMessagingListener
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * override = true lets these definitions replace earlier ones bound to the same type in other
 * loaded modules instead of failing when the module is loaded.
 */
val appModule = module(override = true) {
    single { ActivityProvider(get()) }

    /* Domain */
    single { FusedLocationClient(androidContext(), get()) }
    single { LineManager() }
    single { LastTripSearchManager() }
    single { RecentQueriesManager() }
    single { LinesDisruptionManager(androidContext()) }
    single { UserManager(androidContext()) }

    /* Interop */
    factory<GetAuthenticatedUserUseCase> { GetUserLoggedUseCase(get<UserManager>()) }
    // Fully qualified because the implementation shares its simple name with the interop interface
    // it is bound to.
    factory<GetUserUseCase> { com.`is`.android.domain.usecases.GetUserUseCase(get<UserManager>()) }
    factory<SaveUserPasses> { com.`is`.android.domain.usecases.SaveUserPasses(get()) }
    single { LegacyFavoriteSchedulesManager(androidContext()) }
    // The cast binds the shared instance under FavoritesManagerImpl, so consumers must request
    // that type rather than FavoritesManager.
    single { FavoritesManager.getInstance(androidContext()) as FavoritesManagerImpl }
    single { LegacyFavoriteJourneyManager.getInstance() }

    single<MessagingListener> {
        DefaultMessagingListener(androidContext())
    }
    factory<UserProfileFragment> { UserProfileTabFragment() }
    factory { DisplayAppForceUpdatePageUseCase() }
    factory { DisplayTicketingForceUpdatePageUseCase() }
    factory { DisplayOnboardingAgainUseCase(get()) }
    // getOrNull passes null when the first dependency has no definition, instead of failing
    // resolution as get() would.
    factory { DisplayTicketingOnboardingAgainUseCase(getOrNull(), get()) }
    factory { DisplayMaintenancePageUseCase() }

    // Callers must supply the LifecycleOwner as a parameter, e.g. through parametersOf(owner); the
    // five other arguments are resolved by type.
    factory { (lifecycleOwner: LifecycleOwner) ->
        FCMConfig(
            lifecycleOwner,
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
}
