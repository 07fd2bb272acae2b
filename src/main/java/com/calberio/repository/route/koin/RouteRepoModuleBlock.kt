package com.calberio.repository.route.koin

import com.calberio.repository.route.LocalTransitPassDataSource
import com.calberio.repository.route.RemoteTransitPassDataSource
import com.calberio.repository.route.TransitPassRepository
import org.koin.core.module.Module

internal object RouteRepoModuleBlock : Function1<Module, Unit> {
  override fun invoke(module: Module) {
    // All three are lazy singletons without qualifier. With override false, a second definition of
    // the same type fails rather than replacing this one.
    module.single<RemoteTransitPassDataSource>(
	    qualifier = null,
	    createdAtStart = false,
	    override = false,
	    definition = RemoteTransitPassDataSourceDefinition
    )
    module.single<LocalTransitPassDataSource>(
	    qualifier = null,
	    createdAtStart = false,
	    override = false,
	    definition = LocalTransitPassDataSourceDefinition
    )
    module.single<TransitPassRepository>(
	    qualifier = null,
	    createdAtStart = false,
	    override = false,
	    definition = TransitPassRepositoryDefinition
    )
  }
}
