/*
 * Provides the FavoritesDatabase from Koin's root scope as a no-argument function, so the lookup
 * waits until invoke is called.
 */
package com.`is`.android.favorites.repository

class FavoritesDatabaseInject(
    private val component: org.koin.core.component.KoinComponent,
    private val qualifier: org.koin.core.qualifier.Qualifier?,
    private val parameters: org.koin.core.parameter.ParametersDefinition?
) : kotlin.jvm.functions.Function0<com.`is`.android.favorites.repository.local.db.FavoritesDatabase> {
    /**
     * The qualifier and parameters given at construction are passed on unchanged with every call,
     * so each invoke repeats the lookup.
     */
    override fun invoke(): com.`is`.android.favorites.repository.local.db.FavoritesDatabase =
        this@FavoritesDatabaseInject.component.getKoin().scopeRegistry.rootScope
            .get(
                com.`is`.android.favorites.repository.local.db.FavoritesDatabase::class,
                qualifier,
                parameters
            )
}
