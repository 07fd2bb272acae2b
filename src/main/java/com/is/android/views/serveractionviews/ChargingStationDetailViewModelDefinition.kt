/*
 * Koin definition that builds a ChargingStationDetailViewModel from a ChargingStationContext
 * supplied by the caller and a docks use case resolved from the scope.
 */
package com.`is`.android.views.serveractionviews

import com.`is`.android.views.serveractionviews.chargingstationdetail.ChargingStationContext
import com.`is`.android.views.serveractionviews.chargingstationdetail.ChargingStationDetailViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object ChargingStationDetailViewModelDefinition : (Scope, DefinitionParameters) -> ChargingStationDetailViewModel {
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters): ChargingStationDetailViewModel {
        // The context must be passed as the first definition parameter; elementAt throws when no
        // parameter exists at that index.
        return ChargingStationDetailViewModel(context = parameters.elementAt(0, ChargingStationContext::class),
                getProximityChargingStationDocksUseCase = scope.get())
    }
}
