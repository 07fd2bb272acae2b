/*
 * Registers the main-activity bindings on a Koin module: two lazily created singletons, two
 * use-case factories and the view model, each built by its factory object.
 */
package com.`is`.android.views

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

internal object MainActivityModuleDefinitions : (Module) -> Unit {
    override fun invoke(module: Module) {
        // Singles are created lazily on first request and then shared.
        module.single(
            createdAtStart = false,
            definition = StartFlowDelegateFactory
        )
        module.single(
            createdAtStart = false,
            definition = ResourcesDelegateFactory
        )

        // Factory definitions run on every request, so each caller gets a fresh use case.
        module.factory(
            definition = GetIfLocalNetworkExistUseCaseFactory
        )
        module.viewModel(
            definition = MainActivityViewModelFactory
        )
        module.factory(
            definition = CheckDataUseCaseFactory
        )
    }
}
