/*
 * Resolves SharedPreferences from Koin's root scope when invoked, so callers can hold a Function0
 * instead of the instance.
 */
package com.`is`.android.favorites.repository

class SharedPreferencesInject(
    private val component: org.koin.core.component.KoinComponent,
    private val qualifier: org.koin.core.qualifier.Qualifier?,
    private val parameters: org.koin.core.parameter.ParametersDefinition?
) : kotlin.jvm.functions.Function0<android.content.SharedPreferences> {
    /**
     * A null qualifier or null parameters are passed to Koin as they are.
     */
    override fun invoke(): android.content.SharedPreferences =
        this@SharedPreferencesInject.component.getKoin().scopeRegistry.rootScope
            .get(
                android.content.SharedPreferences::class,
                qualifier,
                parameters
            )
}
