/*
 * Registers the two transit pass data sources and the repository in a Koin module, each built by
 * its own definition object, so one shared instance of each is created on first request.
 */
package com.calberio.repository.route.koin

import com.calberio.repository.route.LocalTransitPassDataSource
import com.calberio.repository.route.RemoteTransitPassDataSource
import com.calberio.repository.route.TransitPassRepository
import org.koin.core.module.Module

internal object RouteRepoModuleBlock : Function1<Module, Unit> {
  override fun invoke(module: Module) {
    // All three are lazy singletons without qualifier.
    module.single<RemoteTransitPassDataSource>(
	    qualifier = null,
	    createdAtStart = false,
	    definition = RemoteTransitPassDataSourceDefinition
    )
    module.single<LocalTransitPassDataSource>(
	    qualifier = null,
	    createdAtStart = false,
	    definition = LocalTransitPassDataSourceDefinition
    )
    // The repository definition pulls both data sources from this module; because creation is
    // lazy, the listing order here does not matter.
    module.single<TransitPassRepository>(
	    qualifier = null,
	    createdAtStart = false,
	    definition = TransitPassRepositoryDefinition
    )
  }
}
