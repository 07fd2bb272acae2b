/*
 * Koin definition that builds a BikeStationDetailViewModel, resolving three dependencies from the
 * scope and taking the proximity item id from the caller's parameters.
 */
package com.`is`.android.views.serveractionviews

import com.`is`.android.views.serveractionviews.bikestationdetail.BikeStationDetailViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object BikeStationDetailViewModelDefinition : (Scope, DefinitionParameters) -> BikeStationDetailViewModel {
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters): BikeStationDetailViewModel {
        return BikeStationDetailViewModel(
                getBikes = scope.get(),
                sdkTagManager = scope.get(),
                getBrand = scope.get(),
                proximityItemId = parameters.elementAt(0, String::class)
        )
    }
}
