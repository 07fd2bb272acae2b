/*
 * Koin definition that builds a GetProximityCarStationCarVehiclesUseCase around a proximity
 * repository resolved from the scope; the definition parameters are not read.
 */
package com.`is`.android.views.serveractionviews

import com.`is`.android.domain.usecases.GetProximityCarStationCarVehiclesUseCase
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object CarStationCarVehiclesUseCaseDefinition : (Scope, DefinitionParameters) -> GetProximityCarStationCarVehiclesUseCase {
    override operator fun invoke(scope: Scope, it: DefinitionParameters): GetProximityCarStationCarVehiclesUseCase {
        return GetProximityCarStationCarVehiclesUseCase(
                proximityRepository = scope.get()
        )
    }
}
