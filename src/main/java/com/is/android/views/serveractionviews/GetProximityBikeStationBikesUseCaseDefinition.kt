/*
 * Builds a GetProximityBikeStationBikesUseCase for Koin, needing only the proximity repository
 * from the scope.
 */
package com.`is`.android.views.serveractionviews

import com.calberio.repository.proximity.data.ProximityRepository
import com.`is`.android.domain.usecases.GetProximityBikeStationBikesUseCase

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object GetProximityBikeStationBikesUseCaseDefinition : (Scope, DefinitionParameters) -> GetProximityBikeStationBikesUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetProximityBikeStationBikesUseCase {
     // Each invocation builds a new use case, and whether that instance is shared depends on how
     // the definition is registered.
     return GetProximityBikeStationBikesUseCase(
          scope.get<ProximityRepository>()
      )
    }
}
