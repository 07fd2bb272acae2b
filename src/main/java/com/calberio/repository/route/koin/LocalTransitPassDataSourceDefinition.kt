/*
 * Koin definition that builds a new LocalTransitPassDataSource with no dependencies, ignoring both
 * the scope and any definition parameters.
 */
package com.calberio.repository.route.koin

import com.calberio.repository.route.LocalTransitPassDataSource
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object LocalTransitPassDataSourceDefinition : Function2<Scope, DefinitionParameters, LocalTransitPassDataSource> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LocalTransitPassDataSource {
      return LocalTransitPassDataSource()
    }
}
