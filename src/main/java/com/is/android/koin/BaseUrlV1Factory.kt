/*
 * Gives Koin a BaseUrlString.V1 that wraps the address getServerAddress returns for the Android
 * context and the "InstantCore/v1/" suffix.
 */
package com.`is`.android.koin

import com.calberio.sdk.data.commons.BaseUrlString
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object BaseUrlV1Factory : (Scope, DefinitionParameters) -> BaseUrlString.V1 {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        BaseUrlString.V1(scope.androidContext().getServerAddress("InstantCore/v1/"))
}
