/*
 * Supplies the TokenRepository on demand by looking it up in the root scope of the component's
 * Koin instance.
 */
package com.`is`.android.favorites.repository

class TokenRepositoryInject(
    private val component: org.koin.core.component.KoinComponent,
    private val qualifier: org.koin.core.qualifier.Qualifier?,
    private val parameters: org.koin.core.parameter.ParametersDefinition?
) : kotlin.jvm.functions.Function0<com.calberio.repository.core.data.token.TokenRepository> {
    /**
     * Nothing is cached here: every invoke asks Koin again, with the same qualifier and
     * parameters.
     */
    override fun invoke(): com.calberio.repository.core.data.token.TokenRepository =
        this@TokenRepositoryInject.component.getKoin().scopeRegistry.rootScope
            .get(
                com.calberio.repository.core.data.token.TokenRepository::class,
                qualifier,
                parameters
            )
}
