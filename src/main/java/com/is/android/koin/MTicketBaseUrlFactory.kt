/*
 * Gives Koin a BaseUrlString.MTicket that wraps the address getServerAddress returns for the
 * Android context and the "InstantTicketing/v3/" suffix.
 */
package com.`is`.android.koin

import com.calberio.sdk.data.commons.BaseUrlString
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object MTicketBaseUrlFactory : (Scope, DefinitionParameters) -> BaseUrlString.MTicket {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        BaseUrlString.MTicket(scope.androidContext().getServerAddress("InstantTicketing/v3/"))
}
