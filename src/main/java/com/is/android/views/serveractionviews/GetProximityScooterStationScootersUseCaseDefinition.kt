/*
 * Builds a GetProximityScooterStationScootersUseCase for Koin; unlike the other proximity use
 * cases here, its single dependency is PlaceRepository, not ProximityRepository.
 */
package com.`is`.android.views.serveractionviews

import com.calberio.repository.place.data.PlaceRepository
import com.`is`.android.domain.usecases.GetProximityScooterStationScootersUseCase

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object GetProximityScooterStationScootersUseCaseDefinition : (Scope, DefinitionParameters) -> GetProximityScooterStationScootersUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetProximityScooterStationScootersUseCase {
     // A PlaceRepository definition must be reachable from this scope, or the lookup throws.
     return GetProximityScooterStationScootersUseCase(
          scope.get<PlaceRepository>()
      )
    }
}
