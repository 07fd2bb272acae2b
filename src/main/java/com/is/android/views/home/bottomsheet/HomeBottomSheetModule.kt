/*
 * Registers, through Koin, how the home bottom sheet's view model, use cases, repositories and
 * data sources are built. Each get() picks its dependency by the constructor parameter's type, so
 * the view model asks for use cases, which ask for repositories, which ask for data sources. Koin
 * resolves definitions lazily, so their order here does not matter.
 */
package com.`is`.android.views.home.bottomsheet

import com.`is`.android.Contents
import com.`is`.android.data.journey.JourneyRemoteDataSource
import com.`is`.android.data.journey.JourneyRepository
import com.`is`.android.data.proximity.ProximityRepository
import com.`is`.android.data.userjourney.UserJourneyDataSource
import com.`is`.android.data.userjourney.UserJourneyRepository
import com.`is`.android.domain.usecases.GetActiveWeekUseCase
import com.`is`.android.domain.usecases.GetFavoriteDisruptionsUseCase
import com.`is`.android.domain.usecases.GetFavoriteJourneyTrafficAlertingUseCase
import com.`is`.android.domain.usecases.GetFavoriteNextDepartureUseCase
import com.`is`.android.domain.usecases.GetGeneralDisruptionUseCase
import com.`is`.android.domain.usecases.GetHomeTodUserJourneysUseCase
import com.`is`.android.domain.usecases.GetProximityUseCase
import com.`is`.android.domain.usecases.GetRideSharingUserJourneysUseCase
import com.`is`.android.domain.usecases.GetTodLiveUserJourneysUseCase
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * A definition in this module fails only when it is first resolved, not when the module loads, if
 * the type it needs is registered nowhere.
 */
val bottomSheetModule = module {

    viewModel {
        // getAll() gathers every definition bound to the delegates' type, including ones from
        // other modules, and passes an empty list when none exist.
        HomeBottomSheetViewModel(
                networkManager = get(),
                sdkTagManager = get(),
                locationService = get(),
                onFavoriteScheduleClick = get(),
                applicationContext = get(),
                dispatcherProvider = get(),
                delegates = getAll()
        )
    }


    // Use cases
    single { GetFavoriteJourneyTrafficAlertingUseCase(repository = get()) }
    // Each single is created once, on first request, and then shared by every consumer.
    single { GetFavoriteDisruptionsUseCase(repository = get()) }
    single { GetProximityUseCase(get()) }
    single { GetFavoriteNextDepartureUseCase(get()) }
    single { GetGeneralDisruptionUseCase(get()) }
    single { GetHomeTodUserJourneysUseCase(get()) }
    single { GetTodLiveUserJourneysUseCase(get()) }
    // Built with no constructor arguments, so it pulls nothing from the container.
    single { GetActiveWeekUseCase() }

    single { GetRideSharingUserJourneysUseCase() }

    // Repository
    single { JourneyRepository(dataSource = get()) }
    single { JourneyRemoteDataSource(instantCoreService = get()) }

    // Contents.get() is a direct call, not a Koin lookup, and runs when this repository is first
    // created.
    single { ProximityRepository(context = androidContext(), content = Contents.get(), appNetworkManager = get()) }

    single { UserJourneyRepository(userJourneyDataSource = get()) }
    // This data source shares the network manager instance that ProximityRepository also receives.
    single { UserJourneyDataSource(instantCoreService = get(), appNetworkManager = get()) }

}
