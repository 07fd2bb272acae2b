/*
 * Koin definition function that builds an ActionInterop by returning a new DefaultActionInterop,
 * ignoring both the scope and any parameters passed in.
 */
package com.`is`.android.views.serveractionviews

import com.calberio.feature.interop.instantbase.ActionInterop
import com.`is`.android.data.action.DefaultActionInterop
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object ActionInteropDefinition : (Scope, DefinitionParameters) -> ActionInterop {
    override operator fun invoke(scope: Scope, it: DefinitionParameters): ActionInterop {
        // Each invoke constructs a separate instance.
        return DefaultActionInterop()
    }
}
