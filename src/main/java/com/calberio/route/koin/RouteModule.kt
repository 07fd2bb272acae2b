/*
 * Declares the Koin dependency graph for the route feature: journey and avoid-list use cases,
 * route view models, and the subscription and transit-pass classes. Each get() is resolved by type
 * from whatever modules are loaded together, so these modules only work alongside modules that
 * provide those types. routeModule is combined with routeRepoModule through plus, so loading it
 * also loads the repository definitions.
 */
package com.calberio.route.koin

import androidx.lifecycle.SavedStateHandle
import com.calberio.core.domain.SetAvoidDisruptionFlag
import com.calberio.core.domain.SetRouteRefreshFlag
import com.calberio.feature.interop.route.subscriptions.FetchTransitPasses
import com.calberio.model.core.data.layouts.RouteTabs
import com.calberio.repository.route.koin.routeRepoModule
import com.calberio.route.domain.AvoidLineUseCase
import com.calberio.route.domain.AvoidStopUseCase
import com.calberio.route.domain.GetAvoidItemsUseCase
import com.calberio.route.domain.GetAvoidLinesRequestUseCase
import com.calberio.route.domain.GetAvoidStopsRequestUseCase
import com.calberio.route.domain.GetJourneyUseCase
import com.calberio.route.domain.GetSavedJourneyRequestUseCase
import com.calberio.route.domain.RemoveAvoidLineUseCase
import com.calberio.route.domain.RemoveAvoidStopUseCase
import com.calberio.route.domain.SaveJourneyRequestUseCase
import com.calberio.route.domain.StartRoadMapUseCase
import com.calberio.route.domain.subscriptions.FetchTransitPassesImpl
import com.calberio.route.domain.subscriptions.ToggleAllSubscriptionsInCategory
import com.calberio.route.domain.subscriptions.ToggleSubscriptionState
import com.calberio.route.ui.RouteViewModel
import com.calberio.route.ui.result.ResultViewModel
import com.calberio.route.ui.subscriptions.SubscriptionsSublevelViewModel
import com.calberio.route.ui.subscriptions.SubscriptionsViewModel
import com.calberio.route.ui.via.ViaViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * override = true lets these definitions replace same-typed ones from other loaded modules instead
 * of failing at start-up.
 */
val routeModule = module(override = true) {

    // single keeps one shared instance per Koin container, created on first request.
    single { GetJourneyUseCase(get(), get()) }

    single { StartRoadMapUseCase(get()) }

    single { GetSavedJourneyRequestUseCase(get()) }
    single { SaveJourneyRequestUseCase(get()) }

    single { GetAvoidLinesRequestUseCase(get()) }
    single { GetAvoidStopsRequestUseCase(get()) }
    single { GetAvoidItemsUseCase(get()) }

    single { RemoveAvoidLineUseCase(get()) }
    single { RemoveAvoidStopUseCase(get()) }

    // factory builds a new instance on every injection, and the fully qualified route-domain class
    // is registered under the core.domain type.
    factory<SetRouteRefreshFlag> { com.calberio.route.domain.SetRouteRefreshFlag() }
    factory<SetAvoidDisruptionFlag> { com.calberio.route.domain.SetAvoidDisruptionFlag() }

    // SavedStateHandle comes from the injection parameters, so the caller must pass it; the other
    // ten arguments are resolved from the graph.
    viewModel { RouteViewModel(it.get<SavedStateHandle>(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    viewModel { ViaViewModel() }
    // The Itinerary is destructured from the injection parameters, so callers must supply it when
    // requesting this view model.
    viewModel { (itinerary: RouteTabs.Itinerary) -> ResultViewModel(get(), itinerary, get(), get()) }
} + routeRepoModule


/**
 * This use case is not in routeModule, so it resolves only where this module is loaded explicitly.
 */
val avoidLineModule = module {
    single { AvoidLineUseCase(get()) }
}

val avoidStopModule = module {
    single { AvoidStopUseCase(get()) }
}



val subscriptionsModule = module {

    viewModel { SubscriptionsViewModel(get(), get(), get(), get(), get(), get(), get()) }
    viewModel { SubscriptionsSublevelViewModel(get(), get(), get(), get(), get(), get()) }

    // Registered under the FetchTransitPasses type, so requests for FetchTransitPassesImpl itself
    // will not resolve.
    single<FetchTransitPasses> { FetchTransitPassesImpl(get(), get()) }
    single { com.calberio.route.domain.subscriptions.FetchSublevelTransitPasses(get()) }
    single { com.calberio.route.domain.subscriptions.BuildTransitPassSet(get()) }
    // androidContext() needs an Android context registered at Koin start-up; the resources are
    // read once, when the single is first created.
    single { com.calberio.route.domain.subscriptions.BuildTransitPassRoot(get(), androidContext().resources) }
    single { com.calberio.route.domain.subscriptions.SaveSubscriptions(get(), get()) }
    single { ToggleSubscriptionState(get()) }
    single { ToggleAllSubscriptionsInCategory(get(), get()) }
}
