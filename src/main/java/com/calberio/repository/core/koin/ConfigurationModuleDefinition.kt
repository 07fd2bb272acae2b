/*
 * Registers three singleton definitions in the Koin module: the configuration API service, the
 * remote data source, and the repository.
 */
package com.calberio.repository.core.koin

import org.koin.core.module.Module

internal object ConfigurationModuleDefinition : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.single(definition = ConfigurationServiceDefinition)
        module.single(definition = ConfigurationRemoteDataSourceDefinition)
        module.single(definition = ConfigurationRepositoryDefinition)
    }
}
