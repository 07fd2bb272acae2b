/*
 * Koin definition that builds a GetProximityChargingStationDocksUseCase over a proximity
 * repository resolved from the scope.
 */
package com.`is`.android.views.serveractionviews

import com.`is`.android.domain.usecases.GetProximityChargingStationDocksUseCase
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object ChargingStationDocksUseCaseDefinition : (Scope, DefinitionParameters) -> GetProximityChargingStationDocksUseCase {
    override operator fun invoke(scope: Scope, it: DefinitionParameters): GetProximityChargingStationDocksUseCase {
        // Definition parameters are ignored, so repeated invokes differ only in the repository
        // instance the scope returns.
        return GetProximityChargingStationDocksUseCase(
                proximityRepository = scope.get()
        )
    }
}
