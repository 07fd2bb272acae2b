/*
 * Koin definition that satisfies CodeValidationInterface with a new CodeValidationImpl, ignoring
 * scope and parameters.
 */
package com.`is`.android.views.serveractionviews

import com.calberio.core.feature.maas.CodeValidationInterface
import com.`is`.android.views.serveractionviews.commercialbranditemdetail.CodeValidationImpl
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object CodeValidationDefinition : (Scope, DefinitionParameters) -> CodeValidationInterface {
    override operator fun invoke(scope: Scope, it: DefinitionParameters): CodeValidationInterface {
        // Callers resolve the interface type, so swapping the implementation only requires
        // changing this constructor call.
        return CodeValidationImpl()
    }
}
