/*
 * Koin definition that builds the DefaultTransitPassRepository, handing it the network manager and
 * both transit pass data sources resolved from the calling scope.
 */
package com.calberio.repository.route.koin

import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.route.DefaultTransitPassRepository
import com.calberio.repository.route.LocalTransitPassDataSource
import com.calberio.repository.route.RemoteTransitPassDataSource
import com.calberio.repository.route.TransitPassRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object TransitPassRepositoryDefinition : Function2<Scope, DefinitionParameters, TransitPassRepository> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): TransitPassRepository {
      // Arguments are positional; the two data sources come from the RouteRepoModuleBlock
      // singletons, while AppNetworkManager must come from some other loaded module.
      return DefaultTransitPassRepository(
        scope.get(AppNetworkManager::class),
        scope.get(RemoteTransitPassDataSource::class),
        scope.get(LocalTransitPassDataSource::class),
      )
    }
}
