/*
 * Gives Koin a BaseUrlString.StoreV1 that wraps the address getServerAddress returns for the
 * Android context and the "store/v1/" suffix.
 */
package com.`is`.android.koin

import com.calberio.sdk.data.commons.BaseUrlString
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object StoreV1BaseUrlFactory : (Scope, DefinitionParameters) -> BaseUrlString.StoreV1 {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        BaseUrlString.StoreV1(scope.androidContext().getServerAddress("store/v1/"))
}
