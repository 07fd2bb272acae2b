/*
 * Registers the transport feature's dependency bindings in a Koin module: network plan use cases,
 * plan deletion, the view models for network plan screens, and road alert subscription. The use
 * cases each take the NetworkPlanRepository, and NetworkPlansViewModel takes two of those use
 * cases, so the bindings here feed one another. Koin runs each definition lambda only when that
 * type is requested, so the order of declarations does not matter. Every type fetched with get but
 * not declared here must be bound, unqualified, in some other loaded module.
 */
package com.calberio.feature.transport

import android.content.SharedPreferences
import com.calberio.feature.interop.transport.DeleteAllPlansUseCase
import com.calberio.feature.transport.networkplans.domain.DefaultDeleteAllPlansUseCase
import com.calberio.feature.transport.networkplans.domain.DefaultGetPlansBySourceUseCase
import com.calberio.feature.transport.networkplans.domain.GetPlanDataUseCase
import com.calberio.feature.transport.networkplans.domain.GetPlansBySourceAndNameUseCase
import com.calberio.feature.transport.networkplans.domain.GetPlansBySourceUseCase
import com.calberio.feature.transport.networkplans.ui.NetworkPlansTabViewModel
import com.calberio.feature.transport.networkplans.ui.NetworkPlansViewModel
import com.calberio.feature.transport.networkplans.ui.NetworkSchematicPlanViewModel
import com.calberio.feature.transport.roadalerts.RoadAlertSubscriptionViewModel
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.core.data.plans.PlanInfo
import com.calberio.repository.core.data.transport.networkplans.NetworkPlanRepository
import com.calberio.repository.core.data.transport.trafficinfos.TrafficInfosRepository
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import com.calberio.sdktagmanager.SDKTagManager
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.Qualifier

/**
 * As a Function1<Module, Unit>, the object has the same type as (Module) -> Unit and Module.() ->
 * Unit, so it can be handed straight to Koin's module builder. Calling it adds these definitions
 * to the module it receives.
 */
internal object TransportModuleBlock : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        // A null qualifier makes every definition here a default, unnamed binding. Passing the
        // same null to each get call resolves the unnamed binding of each dependency type.
        val qualifier: Qualifier? = null
        // With override off, a second unqualified binding for the same type is rejected instead of
        // replacing this one.
        // Bound to the interface, so callers that ask for GetPlansBySourceUseCase receive
        // DefaultGetPlansBySourceUseCase.
        module.factory<GetPlansBySourceUseCase>(
            qualifier,
            {
                // Each factory lambda runs on every injection, so callers get a new use case each
                // time, built with whatever repository Koin resolves at that moment.
                DefaultGetPlansBySourceUseCase(
                    repo = get(
                        NetworkPlanRepository::class,
                        qualifier,
                        null
                    )
                )
            }
        )

        module.factory<GetPlansBySourceAndNameUseCase>(
            qualifier,
            {
                // Bound under its own concrete class, so consumers ask for
                // GetPlansBySourceAndNameUseCase directly.
                GetPlansBySourceAndNameUseCase(
                    repo = get(
                        NetworkPlanRepository::class,
                        qualifier,
                        null
                    )
                )
            }
        )

        module.factory<GetPlanDataUseCase>(
            qualifier,
            {
                GetPlanDataUseCase(
                    repo = get(
                        NetworkPlanRepository::class,
                        qualifier,
                        null
                    )
                )
            }
        )

        module.factory<DeleteAllPlansUseCase>(
            qualifier,
            {
                // androidContext() only works if Koin was started with an Android context. The
                // SharedPreferences binding must exist, unqualified, in another module.
                DefaultDeleteAllPlansUseCase(
                    applicationContext = androidContext(),
                    repository = get(
                        NetworkPlanRepository::class,
                        qualifier,
                        null
                    ),
                    preferences = get(SharedPreferences::class, qualifier, null)
                )
            }
        )

        // Takes two positional parameters that callers must pass in this order, for example
        // parametersOf(source, "Metro") gives source = source and name = "Metro". Resolution fails
        // if a parameter is missing or has the wrong type. getPlansByType receives
        // DefaultGetPlansBySourceUseCase through the interface binding above.
        module.viewModel<NetworkPlansViewModel>(
            qualifier,
            { parameters ->
                NetworkPlansViewModel(
                    source = parameters.elementAt(0, PlanInfo.Source::class),
                    name = parameters.elementAt(1, String::class),
                    dispatcherProvider = get(
                        CoroutinesDispatcherProvider::class,
                        qualifier,
                        null
                    ),
                    getPlansByType = get(
                        GetPlansBySourceUseCase::class,
                        qualifier,
                        null
                    ),
                    getPlansByTypeAndName = get(
                        GetPlansBySourceAndNameUseCase::class,
                        qualifier,
                        null
                    ),
                    sdkTagManager = get(
                        SDKTagManager::class,
                        qualifier,
                        null
                    )
                )
            }
        )

        module.viewModel<NetworkPlansTabViewModel>(
            qualifier,
            {
                // Needs no runtime parameters; its only dependency is the AppNetworkManager.
                NetworkPlansTabViewModel(
                    networkManager = get(
                        AppNetworkManager::class,
                        qualifier,
                        null
                    )
                )
            }
        )

        module.viewModel<NetworkSchematicPlanViewModel>(
            qualifier,
            {
                // Fetches SDKTagManager through the same unqualified lookup that
                // NetworkPlansViewModel uses.
                NetworkSchematicPlanViewModel(
                    tagManager = get(SDKTagManager::class, qualifier, null)
                )
            }
        )

//        ---- ROAD ALERTS ----//

        module.viewModel<RoadAlertSubscriptionViewModel>(
            qualifier,
            {
                // Uses only TrafficInfosRepository and none of the network plan bindings above.
                RoadAlertSubscriptionViewModel(
                    repository = get(
                        TrafficInfosRepository::class, qualifier, null
                    )
                )
            }
        )
    }
}
