package com.calberio.repository.route.koin

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The transit passes: remote and local data sources and their repository.
 */
val routeRepoModule: Module = module(moduleDeclaration = RouteRepoModuleBlock)
