/*
 * Gives Koin a BaseUrlString.User that wraps the address getServerAddress returns for the Android
 * context and the "InstantUser/v1/" suffix.
 */
package com.`is`.android.koin

import com.calberio.sdk.data.commons.BaseUrlString
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object UserBaseUrlFactory : (Scope, DefinitionParameters) -> BaseUrlString.User {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        BaseUrlString.User(scope.androidContext().getServerAddress("InstantUser/v1/"))
}
