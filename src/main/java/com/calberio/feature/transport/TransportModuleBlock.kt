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
import org.koin.androidx.viewmodel.dsl.setIsViewModel
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.module.Module
import org.koin.core.module.addDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Applied to a Koin module to register the plan and road-alert bindings. Every binding is a
 * factory, so each lookup builds a new instance.
 */
internal object TransportModuleBlock : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        // Every binding and every lookup below is unqualified, so each dependency must also be
        // registered without a qualifier or resolution fails.
        val qualifier: Qualifier? = null
        // With override off, a second unqualified binding for the same type is rejected instead of
        // replacing this one.
        val defaultModuleOptions10 = module.makeOptions(
            override = false
        )
        // Bound to the interface, so callers that ask for GetPlansBySourceUseCase receive
        // DefaultGetPlansBySourceUseCase.
        val beanDefinition10: BeanDefinition<GetPlansBySourceUseCase> = BeanDefinition(
            module.rootScope, GetPlansBySourceUseCase::class, qualifier,
            {
                DefaultGetPlansBySourceUseCase(
                    repository = get(
                        NetworkPlanRepository::class,
                        qualifier,
                        null
                    )
                )
            }, Kind.Factory, emptyList(), defaultModuleOptions10
        )
        module.definitions.addDefinition((beanDefinition10))

        val moduleDefinition20 = module.makeOptions(
            override = false
        )
        // Registered under its own class, so lookups must name this exact type.
        val beanDefinition20: BeanDefinition<GetPlansBySourceAndNameUseCase> = BeanDefinition(
            module.rootScope, GetPlansBySourceAndNameUseCase::class, qualifier,
            {
                GetPlansBySourceAndNameUseCase(
                    repository = get(
                        NetworkPlanRepository::class,
                        qualifier,
                        null
                    )
                )
            }, Kind.Factory, emptyList(), moduleDefinition20
        )
        module.definitions.addDefinition((beanDefinition20))

        val moduleDefinition21 = module.makeOptions(
            override = false
        )
        val beanDefinition21: BeanDefinition<GetPlanDataUseCase> = BeanDefinition(
            module.rootScope, GetPlanDataUseCase::class, qualifier,
            {
                GetPlanDataUseCase(
                    repository = get(
                        NetworkPlanRepository::class,
                        qualifier,
                        null
                    )
                )
            }, Kind.Factory, emptyList(), moduleDefinition21
        )
        module.definitions.addDefinition((beanDefinition21))

        val moduleDefinition22 = module.makeOptions(
            override = false
        )
        // Resolving DeleteAllPlansUseCase returns DefaultDeleteAllPlansUseCase.
        val beanDefinition22: BeanDefinition<DeleteAllPlansUseCase> = BeanDefinition(
            module.rootScope, DeleteAllPlansUseCase::class, qualifier,
            {
                // androidContext() throws if Koin was started without an Android context.
                // SharedPreferences is looked up unqualified like the repository.
                DefaultDeleteAllPlansUseCase(
                    context = androidContext(),
                    repository = get(
                        NetworkPlanRepository::class,
                        qualifier,
                        null
                    ),
                    sharedPreferences = get(SharedPreferences::class, qualifier, null)
                )
            }, Kind.Factory, emptyList(), moduleDefinition22
        )
        module.definitions.addDefinition((beanDefinition22))

        val moduleDefinition = module.makeOptions(
            override = false
        )
        // Arguments are positional: index 0 must be a PlanInfo.Source and index 1 the name String,
        // in that order. A missing or mistyped argument fails when the ViewModel is created.
        val beanDefinition1: BeanDefinition<NetworkPlansViewModel> = BeanDefinition(
            module.rootScope, NetworkPlansViewModel::class, qualifier,
            { parameters ->
                NetworkPlansViewModel(
                    source = parameters.elementAt(0, PlanInfo.Source::class),
                    name = parameters.elementAt(1, String::class),
                    dispatcherProvider = get(
                        CoroutinesDispatcherProvider::class,
                        qualifier,
                        null
                    ),
                    getPlansBySource = get(
                        GetPlansBySourceUseCase::class,
                        qualifier,
                        null
                    ),
                    getPlansBySourceAndName = get(
                        GetPlansBySourceAndNameUseCase::class,
                        qualifier,
                        null
                    ),
                    tagManager = get(
                        SDKTagManager::class,
                        qualifier,
                        null
                    )
                )
            }, Kind.Factory, emptyList(), moduleDefinition
        )
        module.definitions.addDefinition((beanDefinition1))
        // Flag the definition as a ViewModel
        beanDefinition1.setIsViewModel()

        val moduleDefinition30 = module.makeOptions(
            override = false
        )
        // Needs only AppNetworkManager, so it takes no runtime arguments.
        val beanDefinition30: BeanDefinition<NetworkPlansTabViewModel> = BeanDefinition(
            module.rootScope, NetworkPlansTabViewModel::class, qualifier,
            {
                NetworkPlansTabViewModel(
                    networkManager = get(
                        AppNetworkManager::class,
                        qualifier,
                        null
                    )
                )
            }, Kind.Factory, emptyList(), moduleDefinition30
        )
        module.definitions.addDefinition((beanDefinition30))
        // Flag the definition as a ViewModel
        beanDefinition30.setIsViewModel()

        val moduleDefinition31 = module.makeOptions(
            override = false
        )
        val beanDefinition31: BeanDefinition<NetworkSchematicPlanViewModel> = BeanDefinition(
            module.rootScope, NetworkSchematicPlanViewModel::class, qualifier,
            {
                // Its only dependency is the tag manager, the same one NetworkPlansViewModel
                // resolves.
                NetworkSchematicPlanViewModel(
                    tagManager = get(SDKTagManager::class, qualifier, null)
                )
            }, Kind.Factory, emptyList(), moduleDefinition31
        )
        module.definitions.addDefinition((beanDefinition31))
        // Flag the definition as a ViewModel
        beanDefinition31.setIsViewModel()

//        ---- ROAD ALERTS ----//
        val moduleDefinition2 = module.makeOptions(
            override = false
        )

        val beanDefinition2: BeanDefinition<RoadAlertSubscriptionViewModel> = BeanDefinition(
            module.rootScope,
            RoadAlertSubscriptionViewModel::class,
            qualifier,
            {
                // Depends only on TrafficInfosRepository, so it resolves without any plan
                // repository.
                RoadAlertSubscriptionViewModel(
                    repository = get(
                        TrafficInfosRepository::class, qualifier, null
                    )
                )
            }, Kind.Factory, emptyList(),
            moduleDefinition2
        )
        module.definitions.addDefinition(beanDefinition2)
        // Flag the definition as a ViewModel
        beanDefinition2.setIsViewModel()
    }
}
