/*
 * As a plain (Scope, ParametersHolder) function, this object fits where Koin expects a definition
 * lambda with a Scope receiver, and it builds a GetPlaceItemBrandUseCase.
 */
package com.`is`.android.views.serveractionviews

import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.proximity.data.ProximityRepository
import com.`is`.android.domain.usecases.GetPlaceItemBrandUseCase

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object GetPlaceItemBrandUseCaseDefinition : (Scope, DefinitionParameters) -> GetPlaceItemBrandUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetPlaceItemBrandUseCase {
     // Arguments must follow the constructor's parameter order.
     return GetPlaceItemBrandUseCase(
          scope.get<ProximityRepository>(),
          scope.get<AppNetworkManager>()
      )
    }
}
