/*
 * Registers the home and around-me feature's objects with Koin: a category data source and
 * repository, the use cases built on them, the view models that use those use cases, and the map
 * and FAB delegates. A single is built once and shared by every consumer, a factory is built anew
 * on each injection, and a viewModel follows its owner's ViewModelStore. Each bare get() resolves
 * by the parameter type of the constructor slot it fills, so injection fails when no loaded module
 * provides that type.
 */
package com.calberio.homearoundme.koin

import android.content.Context
import com.calberio.homearoundme.data.category.CategoryLocalDataSource
import com.calberio.homearoundme.data.category.CategoryRepository
import com.calberio.homearoundme.domain.DismissBannerUseCase
import com.calberio.homearoundme.domain.DrawZoneShapeUseCase
import com.calberio.homearoundme.domain.GetAroundMeCategoriesUseCase
import com.calberio.homearoundme.domain.GetBannersUseCase
import com.calberio.homearoundme.domain.GetBrandServiceZonesUseCase
import com.calberio.homearoundme.domain.GetCarSharingStationInfoUseCase
import com.calberio.homearoundme.domain.GetChargingStationInfoUseCase
import com.calberio.homearoundme.domain.GetClusteredLineStopPointInfoUseCase
import com.calberio.homearoundme.domain.GetFilteredStopAreaUseCase
import com.calberio.homearoundme.domain.GetKickScooterStationInfoUseCase
import com.calberio.homearoundme.domain.GetParkingInfoUseCase
import com.calberio.homearoundme.domain.GetProximityDetailedItemUseCase
import com.calberio.homearoundme.domain.GetProximityListItemsUseCase
import com.calberio.homearoundme.domain.GetProximityMapItemsUseCase
import com.calberio.homearoundme.ui.accessibility.AroundMeAccessibleViewModel
import com.calberio.homearoundme.ui.aroundme.AroundMeBottomSheetViewModel
import com.calberio.homearoundme.ui.aroundme.AroundMeDetailBottomSheetViewModel
import com.calberio.homearoundme.ui.aroundme.AroundMeMapDefaultDelegate
import com.calberio.homearoundme.ui.aroundme.IAroundMeMapDelegate
import com.calberio.homearoundme.ui.home.DefaultHomeFabDelegate
import com.calberio.homearoundme.ui.home.HomeFabDelegate
import com.calberio.homearoundme.ui.home.HomeMapViewModel
import com.calberio.homearoundme.ui.home.HomeViewModel
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val homeAroundMeModule = module {
    // The data source is a single, so any state it holds is shared by everything that injects it.
    single { CategoryLocalDataSource(get<AppNetworkManager>()) }

    // Also a single, so every consumer of the repository sees the same instance.
    single { CategoryRepository(get()) }

    // Use cases are factories, so each injection gets a fresh instance and no state passes between
    // two consumers through them.
    factory { GetAroundMeCategoriesUseCase(get()) }

    factory { GetProximityListItemsUseCase(get(), get(), get()) }

    factory { GetProximityMapItemsUseCase(get(), get()) }

    factory { GetProximityDetailedItemUseCase(get(), get(), get(), get()) }

    // Each get() fills one slot by its declared type. If two slots have the same type, both get
    // the same resolved instance, so reordering constructor parameters needs no change here.
    factory { GetCarSharingStationInfoUseCase(get(), get(), get(), get(), get()) }

    factory { GetKickScooterStationInfoUseCase(get(), get(), get(), get(), get()) }

    factory { GetChargingStationInfoUseCase(get(), get(), get(), get(), get()) }

    factory { GetClusteredLineStopPointInfoUseCase(get(), get(), get(), get()) }

    factory { GetParkingInfoUseCase(get(), get(), get(), get(), get()) }

    // DELEGATE FAB
    single<HomeFabDelegate> { DefaultHomeFabDelegate(androidContext()) }

    // Banners API
    factory { GetBannersUseCase(get(), get()) }

    // Banners DISMISS
    factory { DismissBannerUseCase(get()) }

    //Draw Zone Shape
    factory { DrawZoneShapeUseCase(androidApplication()) }

    // UseCase GetBrandServiceZonesUseCase
    factory { GetBrandServiceZonesUseCase(get()) }

    // Scoped to the owner's ViewModelStore, so each owner gets its own HomeViewModel, which
    // survives configuration changes while that owner lives.
    viewModel<HomeViewModel> {
        HomeViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    viewModel<HomeMapViewModel> {
        HomeMapViewModel(
            get(),
            get(),
            androidContext(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    viewModel<AroundMeBottomSheetViewModel> {
        AroundMeBottomSheetViewModel(
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    viewModel<AroundMeDetailBottomSheetViewModel> {
        AroundMeDetailBottomSheetViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    viewModel<AroundMeAccessibleViewModel> {
        AroundMeAccessibleViewModel(
            get(),
            get(),
            get()
        )
    }

    // Unlike the other use cases, this one is a single, so all its consumers share one instance
    // for the life of the Koin container.
    single {
        GetFilteredStopAreaUseCase(get(), get(), get())
    }
}

/**
 * The map delegate is only available when this separate module is loaded. The Context and
 * dispatcher provider are requested by explicit type, and the third argument is resolved by its
 * parameter type.
 */
val homeAroundMeMapModule = module {
    single<IAroundMeMapDelegate> {
        AroundMeMapDefaultDelegate(get<Context>(), get<CoroutinesDispatcherProvider>(), get())
    }
}
