/*
 * Koin definition that builds a KickScooterStationDetailViewModel from four scope-resolved
 * dependencies and a caller-supplied place item String.
 */
package com.`is`.android.views.serveractionviews

import com.`is`.android.views.serveractionviews.kickscooterstationdetail.KickScooterStationDetailViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object KickScooterStationDetailViewModelDefinition : (Scope, DefinitionParameters) -> KickScooterStationDetailViewModel {
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters): KickScooterStationDetailViewModel {
        return KickScooterStationDetailViewModel(
                getProximityScooterStationBikesUseCase = scope.get(),
                getPlaceItemBrandUseCase = scope.get(),
                dispatcherProvider = scope.get(),
                sdkTagManager = scope.get(),
                placeItem = parameters.elementAt(0, String::class)
        )
    }
}
