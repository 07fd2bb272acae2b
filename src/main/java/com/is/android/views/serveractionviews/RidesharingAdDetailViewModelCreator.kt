/*
 * Creates RidesharingAdDetailViewModel with whatever unqualified RidesharingAdDetailInterface
 * binding the scope holds; the incoming definition parameters are never read.
 */
package com.`is`.android.views.serveractionviews

import com.calberio.core.feature.maas.RidesharingAdDetailInterface
import com.`is`.android.views.serveractionviews.ridesharingaddetail.RidesharingAdDetailViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object RidesharingAdDetailViewModelCreator : (Scope, DefinitionParameters) -> RidesharingAdDetailViewModel {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): RidesharingAdDetailViewModel {

        val ridesharingAdDetailInterface = scope.get<RidesharingAdDetailInterface>()

        return RidesharingAdDetailViewModel(
            ridesharingAdDetailInterface,
        )
    }
}
