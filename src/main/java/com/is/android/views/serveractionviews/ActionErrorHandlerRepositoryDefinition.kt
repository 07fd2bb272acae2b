/*
 * Builds an ActionErrorHandlerRepository for Koin from two dependencies resolved in the scope it
 * is given.
 */
package com.`is`.android.views.serveractionviews

import com.calberio.core.feature.maas.MaasRepository
import com.`is`.android.data.action.ActionErrorHandlerRepository

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object ActionErrorHandlerRepositoryDefinition : (Scope, DefinitionParameters) -> ActionErrorHandlerRepository {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ActionErrorHandlerRepository {
     // The first lookup takes its type from the constructor parameter, and get throws if either
     // type has no definition in scope.
     return ActionErrorHandlerRepository(
          scope.get(),
          scope.get<MaasRepository>()
      )
    }
}
