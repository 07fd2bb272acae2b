/*
 * Builds a GetProximityPlaceUseCase for Koin with the proximity repository resolved from the
 * scope.
 */
package com.`is`.android.views.serveractionviews

import com.calberio.repository.proximity.data.ProximityRepository
import com.`is`.android.domain.usecases.GetProximityPlaceUseCase

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object GetProximityPlaceUseCaseDefinition : (Scope, DefinitionParameters) -> GetProximityPlaceUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetProximityPlaceUseCase {
     // get throws when no ProximityRepository definition is visible from this scope, and that
     // fails the whole resolution.
     return GetProximityPlaceUseCase(
          scope.get<ProximityRepository>()
      )
    }
}
