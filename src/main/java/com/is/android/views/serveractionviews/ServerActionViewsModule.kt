/*
 * Registers with Koin how to build the repositories, use cases and view models behind server
 * action views. Repositories and the action interop are singletons, so every consumer shares one
 * instance. Use cases and code validation are factories, rebuilt on each lookup. Station detail
 * screens get view models whose life follows the Android ViewModel store.
 */
package com.`is`.android.views.serveractionviews

import com.calberio.core.feature.maas.CodeValidationInterface
import com.calberio.feature.interop.instantbase.ActionInterop
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.proximity.data.ProximityRepository
import com.`is`.android.data.action.ActionErrorHandlerRepository
import com.`is`.android.data.action.CoreActionRepository
import com.`is`.android.data.action.MaasActionRepository
import com.`is`.android.data.action.RideSharingActionRepository
import com.`is`.android.data.action.ServerActionRepository
import com.`is`.android.domain.usecases.GetPlaceItemBrandUseCase
import com.`is`.android.domain.usecases.GetProximityBikeStationBikeDetailUseCase
import com.`is`.android.domain.usecases.GetProximityBikeStationBikesUseCase
import com.`is`.android.domain.usecases.GetProximityCarStationCarDetailUseCase
import com.`is`.android.domain.usecases.GetProximityCarStationCarVehiclesUseCase
import com.`is`.android.domain.usecases.GetProximityChargingStationDocksUseCase
import com.`is`.android.domain.usecases.GetProximityKickScooterStationKickScooterDetailUseCase
import com.`is`.android.domain.usecases.GetProximityPlaceUseCase
import com.`is`.android.domain.usecases.GetProximityScooterStationScootersUseCase
import com.`is`.android.domain.usecases.GetRideSharingUserJourneyUseCase
import com.`is`.android.domain.usecases.GetRidesharingAdsUseCase
import com.`is`.android.views.serveractionviews.bikestationdetail.BikeStationDetailViewModel
import com.`is`.android.views.serveractionviews.chargingstationdetail.ChargingStationDetailViewModel
import com.`is`.android.views.serveractionviews.kickscooterstationdetail.KickScooterStationDetailViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The module does nothing until it is loaded into a Koin container, and each definition is built
 * lazily on its first request.
 */
val serverActionViewModules = module {
    // Each singleton is built once per container and then cached. The injection parameters (`it`)
    // given on that first request shape the instance every later caller gets.
    single<ActionErrorHandlerRepository> { actionErrorHandlerRepositoryFunction(it) }
    single<MaasActionRepository> { maasActionRepositoryFunction(it) }
    single<CoreActionRepository> { coreActionRepositoryFunction(it) }
    single<RideSharingActionRepository> { rideSharingActionRepositoryFunction(it) }
    single<ServerActionRepository> { serverActionRepositoryFunction(it) }
    single<ActionInterop> { actionInteropFunction(it) }

    // Factory definitions pass each request's parameters straight to their builder function, so
    // different callers can get use cases built with different arguments.
    factory<GetRideSharingUserJourneyUseCase> { getRideSharingUserJourneyUseCaseFunction(it) }
    factory<GetProximityCarStationCarVehiclesUseCase> { getProximityCarStationCarVehiclesUseCaseFunction(it) }
    // Unlike its neighbours, this definition ignores injection parameters and takes its two
    // dependencies from the container. Resolving it fails at runtime unless ProximityRepository
    // and AppNetworkManager are defined in some loaded module.
    factory { GetProximityCarStationCarDetailUseCase(get<ProximityRepository>(), get<AppNetworkManager>()) }
    factory<GetProximityBikeStationBikesUseCase> { getProximityBikeStationBikesUseCaseFunction(it) }
    factory<GetProximityScooterStationScootersUseCase> { getProximityScooterStationScootersUseCaseFunction(it) }
    factory<GetProximityBikeStationBikeDetailUseCase> { getProximityBikeStationBikeDetailUseCaseFunction(it) }
    factory<GetProximityKickScooterStationKickScooterDetailUseCase> { getProximityKickScooterStationKickScooterDetailUseCaseFunction(it) }
    factory<GetPlaceItemBrandUseCase> { getPlaceItemBrandUseCaseFunction(it) }
    factory<GetProximityPlaceUseCase> { getProximityPlaceUseCaseFunction(it) }

    // viewModel ties the instance to the requesting owner's ViewModelStore, so it survives
    // configuration changes instead of being rebuilt on each lookup.
    viewModel<BikeStationDetailViewModel> { bikeStationDetailViewModelFunction(it) }
    viewModel<KickScooterStationDetailViewModel> { kickScooterStationDetailViewModelFunction(it) }
    // Because this is a factory, each lookup gets a new CodeValidationInterface, and no validation
    // state is shared between callers.
    factory<CodeValidationInterface> { codeValidationInterfaceFunction(it) }
    factory<GetProximityChargingStationDocksUseCase> { getProximityChargingStationDocksUseCaseFunction(it) }

    // As with the other station detail screens, this view model lives as long as its owner's
    // ViewModelStore.
    viewModel<ChargingStationDetailViewModel> { chargingStationDetailViewModelFunction(it) }
    factory<GetRidesharingAdsUseCase> { getRidesharingAdsUseCaseFunction(it) }
}
