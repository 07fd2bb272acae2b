/*
 * Registers the base URL wrappers and three Retrofit services as Koin singletons. Each is created
 * lazily on its first request and resolved by type alone.
 */
package com.`is`.android.koin

import org.koin.dsl.module

internal val remoteDataSourceModule = module {

    // With no qualifier, each BaseUrlString subtype must appear once. The service factories below
    // look up their URL by that type.
    single(qualifier = null, createdAtStart = false, definition = BaseUrlV1Factory)
    single(qualifier = null, createdAtStart = false, definition = BaseUrlV2Factory)
    single(qualifier = null, createdAtStart = false, definition = BaseUrlV3Factory)
    single(qualifier = null, createdAtStart = false, definition = UserBaseUrlFactory)
    single(qualifier = null, createdAtStart = false, definition = MTicketBaseUrlFactory)
    single(qualifier = null, createdAtStart = false, definition = StoreV1BaseUrlFactory)

    // Order here does not matter, because no definition is built until requested. Each service
    // fetches its URL wrapper at that moment.
    single(qualifier = null, createdAtStart = false, definition = InstantCoreV1ServiceFactory)
    single(qualifier = null, createdAtStart = false, definition = InstantCoreServiceFactory)
    single(qualifier = null, createdAtStart = false, definition = InstantUserServiceFactory)

}
