package com.`is`.android.views

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ResourcesDelegateFactory : Function2<Scope, DefinitionParameters, ResourcesDelegate> {
    /**
     * Needs no injected dependencies, and the definition parameters are ignored.
     */
    override fun invoke(scope: Scope, it: DefinitionParameters): ResourcesDelegate {
        return ResourcesDelegateImpl()
    }
}
