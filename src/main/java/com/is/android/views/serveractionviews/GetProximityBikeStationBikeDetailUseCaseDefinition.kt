/*
 * Builds a GetProximityBikeStationBikeDetailUseCase for Koin from a proximity repository, a
 * network manager and Android Resources, each resolved from the calling scope.
 */
package com.`is`.android.views.serveractionviews

import android.content.res.Resources

import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.proximity.data.ProximityRepository
import com.`is`.android.domain.usecases.GetProximityBikeStationBikeDetailUseCase

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object GetProximityBikeStationBikeDetailUseCaseDefinition : (Scope, DefinitionParameters) -> GetProximityBikeStationBikeDetailUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetProximityBikeStationBikeDetailUseCase {
     // Resources needs its own Koin definition reachable from this scope, or this lookup throws.
     return GetProximityBikeStationBikeDetailUseCase(
          scope.get<ProximityRepository>(),
          scope.get<AppNetworkManager>(),
          scope.get<Resources>()
      )
    }
}
