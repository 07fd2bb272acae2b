/*
 * Supplies a RidesharingAdDetailDefault that needs nothing from the scope or the parameters, so
 * each invocation returns a new instance without context.
 */
package com.`is`.android.views.serveractionviews

import com.calberio.core.feature.maas.RidesharingAdDetailInterface
import com.`is`.android.views.serveractionviews.ridesharingaddetail.RidesharingAdDetailDefault
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object RidesharingAdDetailDefaultCreator : (Scope, DefinitionParameters) -> RidesharingAdDetailInterface {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): RidesharingAdDetailInterface {
        return RidesharingAdDetailDefault()
    }
}
