package com.`is`.android.views

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

internal object MainActivityModuleDefinitions : (Module) -> Unit {
    override fun invoke(module: Module) {
        // Singles are created lazily on first request and then shared, and override = false
        // rejects duplicate definitions.
        module.single(
            createdAtStart = false,
            override = false,
            definition = StartFlowDelegateFactory
        )
        module.single(
            createdAtStart = false,
            override = false,
            definition = ResourcesDelegateFactory
        )

        // Factories hand out a fresh use case on every injection.
        module.factory(
            override = false,
            definition = GetIfLocalNetworkExistUseCaseFactory
        )
        module.viewModel(
            override = false,
            definition = MainActivityViewModelFactory
        )
        module.factory(
            override = false,
            definition = CheckDataUseCaseFactory
        )
    }
}
