/*
 * Gives lazy access to the Android Resources registered in Koin's root scope, resolving them each
 * time invoke is called with the stored qualifier and parameters.
 */
package com.`is`.android.favorites.repository

class ResourcesInject(
    private val component: org.koin.core.component.KoinComponent,
    private val qualifier: org.koin.core.qualifier.Qualifier?,
    private val parameters: org.koin.core.parameter.ParametersDefinition?
) : kotlin.jvm.functions.Function0<android.content.res.Resources> {
    override fun invoke(): android.content.res.Resources =
        this@ResourcesInject.component.getKoin().scopeRegistry.rootScope.get(
            android.content.res.Resources::class,
            qualifier,
            parameters
        )
}
