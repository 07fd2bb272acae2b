/*
 * Builds the configuration remote data source from two dependencies taken from the Koin scope,
 * ignoring any definition parameters.
 */
package com.calberio.repository.core.koin

import com.calberio.repository.core.data.configuration.ConfigurationRemoteDataSource
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object ConfigurationRemoteDataSourceDefinition :
    (Scope, DefinitionParameters) -> ConfigurationRemoteDataSource {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ConfigurationRemoteDataSource {
        // Both arguments are resolved by their parameter types, so matching definitions must exist
        // in the scope or Koin fails when creating this singleton.
        return ConfigurationRemoteDataSource(
            appNetworkManager = scope.get(),
            service = scope.get()
        )
    }
}
