package com.`is`.android.views

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds the delegate from the Android context plus one dependency resolved by type.
 */
internal object StartFlowDelegateFactory : Function2<Scope, DefinitionParameters, StartFlowDelegate> {
    override fun invoke(scope: Scope, it: DefinitionParameters): StartFlowDelegate {
        return StartFlowDelegateImpl(
            scope.androidContext(),
            scope.get()
        )
    }
}
