/*
 * Looks up WootricSDK in the given Koin scope on every call, returning null instead of throwing
 * when no definition resolves.
 */
package com.`is`.android.views

import com.calberio.feature.interop.wootric.WootricSDK
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class WootricSdkOrNullProvider(
    private val scope: Scope,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> WootricSDK? {
    override operator fun invoke(): WootricSDK? = scope.getOrNull<WootricSDK>(qualifier, parameters)
}
