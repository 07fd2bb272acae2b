/*
 * Koin definition that builds the StartFlowDelegateImpl singleton from the Android context and one
 * dependency resolved by type from the scope.
 */
package com.`is`.android.views

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object StartFlowDelegateFactory : Function2<Scope, ParametersHolder, StartFlowDelegate> {
    override fun invoke(scope: Scope, it: ParametersHolder): StartFlowDelegate {
        return StartFlowDelegateImpl(
            scope.androidContext(),
            scope.get()
        )
    }
}
