/*
 * Gives Koin a BaseUrlString.V2 that wraps the address getServerAddress returns for the Android
 * context and the "InstantCore/v2/" suffix.
 */
package com.`is`.android.koin

import com.calberio.sdk.data.commons.BaseUrlString
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object BaseUrlV2Factory : (Scope, DefinitionParameters) -> BaseUrlString.V2 {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        BaseUrlString.V2(scope.androidContext().getServerAddress("InstantCore/v2/"))
}
