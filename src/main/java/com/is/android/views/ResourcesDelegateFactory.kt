/*
 * Koin definition that creates a ResourcesDelegateImpl with no dependencies and is registered as a
 * lazily built singleton.
 */
package com.`is`.android.views

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ResourcesDelegateFactory : Function2<Scope, ParametersHolder, ResourcesDelegate> {
    override fun invoke(scope: Scope, it: ParametersHolder): ResourcesDelegate {
        return ResourcesDelegateImpl()
    }
}
