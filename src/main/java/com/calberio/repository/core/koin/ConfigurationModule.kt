package com.calberio.repository.core.koin

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The realm OAuth configuration: service, remote data source and repository.
 */
val configurationModule: Module = module(moduleDeclaration = ConfigurationModuleDefinition)
