/*
 * Koin definition that builds a RemoteTransitPassDataSource, taking its InstantCoreServiceV3
 * dependency from the calling scope; definition parameters are ignored.
 */
package com.calberio.repository.route.koin

import com.calberio.repository.core.api.InstantCoreServiceV3
import com.calberio.repository.route.RemoteTransitPassDataSource
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object RemoteTransitPassDataSourceDefinition : Function2<Scope, DefinitionParameters, RemoteTransitPassDataSource> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): RemoteTransitPassDataSource {
      // Resolution fails unless some loaded module provides an InstantCoreServiceV3.
      return RemoteTransitPassDataSource(scope.get(InstantCoreServiceV3::class))
    }
}
