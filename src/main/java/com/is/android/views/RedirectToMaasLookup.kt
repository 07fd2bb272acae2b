/*
 * Looks up an optional RedirectToMaas in the given Koin scope when invoked, using the stored
 * qualifier and parameter supplier.
 */
package com.`is`.android.views

import com.calberio.feature.interop.maas.RedirectToMaas
import kotlin.jvm.functions.Function0
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class RedirectToMaasLookup (
    private val scope: Scope,private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?
) : Function0<RedirectToMaas?>{
    /**
     * getOrNull returns null when no definition matches, so callers must handle the absent case.
     */
    override fun invoke(): RedirectToMaas? {
        return scope.getOrNull(RedirectToMaas::class, qualifier, parameters )
    }
}
