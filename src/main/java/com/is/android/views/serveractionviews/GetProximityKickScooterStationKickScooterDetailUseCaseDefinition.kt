/*
 * Builds a GetProximityKickScooterStationKickScooterDetailUseCase for Koin with the same three
 * dependencies as the bike detail definition: proximity repository, network manager and Resources,
 * all resolved from the calling scope.
 */
package com.`is`.android.views.serveractionviews

import android.content.res.Resources

import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.proximity.data.ProximityRepository
import com.`is`.android.domain.usecases.GetProximityKickScooterStationKickScooterDetailUseCase

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object GetProximityKickScooterStationKickScooterDetailUseCaseDefinition : (Scope, DefinitionParameters) -> GetProximityKickScooterStationKickScooterDetailUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetProximityKickScooterStationKickScooterDetailUseCase {
     // Each invocation resolves all three dependencies again, so single or scoped definitions for
     // them are shared while factory ones are rebuilt.
     return GetProximityKickScooterStationKickScooterDetailUseCase(
          scope.get<ProximityRepository>(),
          scope.get<AppNetworkManager>(),
          scope.get<Resources>()
      )
    }
}
