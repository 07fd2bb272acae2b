/*
 * Returns the ridesharing ad detail interface registered under a string qualifier. Unlike the car
 * and commercial brand resolvers, it forwards no parameters to that definition.
 */
package com.`is`.android.views.serveractionviews

import com.calberio.core.feature.maas.RidesharingAdDetailInterface
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope

internal object RidesharingAdDetailInterfaceResolver : (Scope, DefinitionParameters) -> RidesharingAdDetailInterface {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): RidesharingAdDetailInterface {
        // Delegates to the qualified default implementation
        return scope.get<RidesharingAdDetailInterface>(
            StringQualifier("Ride_Sharing_Ad_Detail_Default")
        )
    }
}
