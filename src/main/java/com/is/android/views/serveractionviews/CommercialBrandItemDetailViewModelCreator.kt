/*
 * Builds CommercialBrandItemDetailViewModel from three positional parameters: an ItemDetailContext
 * at index 0, then an item id and a brand, both Strings, at indices 1 and 2. Only the context is
 * used to look up the detail interface. The id and brand go straight to the view model, along with
 * code validation and map delegate instances from the scope.
 */
package com.`is`.android.views.serveractionviews

import com.calberio.core.feature.maas.CodeValidationInterface
import com.calberio.core.feature.maas.CommercialBrandItemDetailInterface
import com.calberio.core.util.map.MapKitViewModelDelegate
import com.calberio.model.core.data.serveractionsviews.ItemDetailContext
import com.`is`.android.views.serveractionviews.commercialbranditemdetail.CommercialBrandItemDetailViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope

internal object CommercialBrandItemDetailViewModelCreator : (Scope, DefinitionParameters) -> CommercialBrandItemDetailViewModel {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): CommercialBrandItemDetailViewModel {

        val context: ItemDetailContext = parameters.elementAt(0, ItemDetailContext::class)
        // Indices 1 and 2 share the String type, so swapping them at the call site raises no error
        // and silently exchanges the item id and the brand.
        val itemId: String = parameters.elementAt(1, String::class)
        val brand: String = parameters.elementAt(2, String::class)

        val commercialBrandItemDetailInterface = scope.get<CommercialBrandItemDetailInterface> { parametersOf(context) }
        val codeValidationInterface = scope.get<CodeValidationInterface>()
        val mapKitViewModelDelegate = scope.get<MapKitViewModelDelegate>()

        return CommercialBrandItemDetailViewModel(
            itemId,
            brand,
            commercialBrandItemDetailInterface,
            codeValidationInterface,
            mapKitViewModelDelegate,
        )
    }
}
