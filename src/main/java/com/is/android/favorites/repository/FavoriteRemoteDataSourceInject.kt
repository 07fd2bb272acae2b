/*
 * Resolves a FavoriteRemoteDataSource from Koin's root scope on demand, so the object can serve as
 * a lazy provider function.
 */
package com.`is`.android.favorites.repository

class FavoriteRemoteDataSourceInject(
    private val component: org.koin.core.component.KoinComponent,
    private val qualifier: org.koin.core.qualifier.Qualifier?,
    private val parameters: org.koin.core.parameter.ParametersDefinition?
) : kotlin.jvm.functions.Function0<com.`is`.android.favorites.repository.remote.FavoriteRemoteDataSource> {
    /**
     * Each call performs a new lookup with the stored qualifier and parameters, and a null
     * qualifier asks Koin for the unqualified definition.
     */
    override fun invoke(): com.`is`.android.favorites.repository.remote.FavoriteRemoteDataSource =
        this@FavoriteRemoteDataSourceInject.component.getKoin().scopeRegistry.rootScope
            .get(
                com.`is`.android.favorites.repository.remote.FavoriteRemoteDataSource::class,
                qualifier,
                parameters
            )
}
