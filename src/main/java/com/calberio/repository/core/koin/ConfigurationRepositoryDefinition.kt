/*
 * Supplies the configuration repository as its default implementation, combining the remote data
 * source with shared preferences resolved from the Koin scope.
 */
package com.calberio.repository.core.koin

import com.calberio.repository.core.data.configuration.ConfigurationRepository
import com.calberio.repository.core.data.configuration.DefaultConfigurationRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object ConfigurationRepositoryDefinition : (Scope, DefinitionParameters) -> ConfigurationRepository {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ConfigurationRepository {
        // Because the return type is the interface, Koin binds this singleton as
        // ConfigurationRepository, so callers must ask for that type rather than the default
        // class.
        return DefaultConfigurationRepository(
            remote = scope.get(),
            sharedPreferences = scope.get()
        )
    }
}
