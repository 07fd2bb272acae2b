/*
 * Function object that resolves FavoritesManagerImpl from the component's Koin container on every
 * call, forwarding the stored qualifier and parameter supplier unchanged.
 */
package com.`is`.android.views

import com.`is`.android.favorites.domain.favorites.FavoritesManagerImpl
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class FavoritesManagerInjector(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> FavoritesManagerImpl {
    /**
     * No caching happens here, so each call performs a fresh lookup.
     */
    override operator fun invoke(): FavoritesManagerImpl =
        component.getKoin().get<FavoritesManagerImpl>(qualifier, parameters)
}
