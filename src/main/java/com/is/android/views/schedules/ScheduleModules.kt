/*
 * Registers the schedules feature's dependencies with Koin, written as a lambda on a Module. Data
 * moves from the remote data source to the repository and then to SharedSchedulesViewModel. The
 * bus line and on-demand zone use cases feed RealTimeViewModel and TodDetailViewModel.
 */
package com.`is`.android.views.schedules

import com.`is`.android.data.schedules.ScheduleRemoteDataSource
import com.`is`.android.data.schedules.ScheduleRepository
import com.`is`.android.domain.usecases.GetTodZoneDetailUseCase
import com.`is`.android.domain.usecases.realtime.GetBusLineRealTimeUseCase
import com.`is`.android.domain.usecases.realtime.GetBusLineStopsUseCase
import com.`is`.android.views.schedules.favoritesv2.FavoriteNextDepartureModuleDefinition
import com.`is`.android.views.schedules.realtime.RealTimeViewModel
import com.`is`.android.views.schedules.toddetail.TodDetailViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

/**
 * Nothing registers until this lambda is applied to a Module, such as inside a module builder.
 */
val scheduleModule: Module.() -> Unit = {
    single {
        ScheduleRemoteDataSource(
            defaultTripsApi = get(),
            appNetworkManager = get()
        )
    }

    single {
        // Because both entries are single, each consumer shares one repository backed by one data
        // source.
        ScheduleRepository(scheduleRemoteDataSource = get())
    }

    viewModel {
        SharedSchedulesViewModel(
            dispatcherProvider = get(),
            scheduleRepository = get(),
            sdkTagManager = get()
        )
    }

    factory {
        // A factory builds a new use case on every resolution.
        GetTodZoneDetailUseCase(
            lineRepository = get(),
            resources = get()
        )
    }

    factory {
        GetBusLineStopsUseCase(lineRepository = get())
    }

    factory {
        GetBusLineRealTimeUseCase(lineRepository = get())
    }

    viewModel {
        // androidContext() fails unless Koin was started with an Android context.
        RealTimeViewModel(
            getBusLineStopsUseCase = get(),
            getBusLineRealTimeUseCase = get(),
            applicationContext = androidContext(),
            mapKitViewModelDelegate = get()
        )
    }

    viewModel {
        TodDetailViewModel(
            applicationContext = androidContext(),
            getTodZoneDetailUseCase = get(),
            mapKitViewModelDelegate = get()
        )
    }

    viewModel {
        SchedulesTabFragmentViewModel()
    }

    // The next departures of favorite schedules (home cards).
    FavoriteNextDepartureModuleDefinition(this)
}
