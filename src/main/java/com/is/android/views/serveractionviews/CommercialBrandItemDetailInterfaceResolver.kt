/*
 * Resolves the commercial brand item detail interface by fetching the definition registered under
 * a string qualifier. It hands that definition the ItemDetailContext taken from index 0 of the
 * incoming parameters.
 */
package com.`is`.android.views.serveractionviews

import com.calberio.core.feature.maas.CommercialBrandItemDetailInterface
import com.calberio.model.core.data.serveractionsviews.ItemDetailContext
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope

internal object CommercialBrandItemDetailInterfaceResolver : (Scope, DefinitionParameters) -> CommercialBrandItemDetailInterface {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): CommercialBrandItemDetailInterface {

        // Only the context is forwarded; any further parameters the caller passed are dropped
        // here.
        val context: ItemDetailContext = parameters.elementAt(0, ItemDetailContext::class)

        // Delegates to the qualified default implementation
        return scope.get(
            qualifier = StringQualifier("Commercial_Brand_Item_Detail_Default"),
            parameters = { parametersOf(context) },
        )
    }
}
