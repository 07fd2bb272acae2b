/*
 * Creates the default commercial brand item detail implementation. It combines an
 * ItemDetailContext, taken from the first definition parameter, with three proximity detail use
 * cases for car, bike and kick scooter stations. All three use cases are fetched from the same
 * scope, so each one must be resolvable there.
 */
package com.`is`.android.views.serveractionviews

import com.calberio.core.feature.maas.CommercialBrandItemDetailInterface
import com.calberio.model.core.data.serveractionsviews.ItemDetailContext
import com.`is`.android.domain.usecases.GetProximityBikeStationBikeDetailUseCase
import com.`is`.android.domain.usecases.GetProximityCarStationCarDetailUseCase
import com.`is`.android.domain.usecases.GetProximityKickScooterStationKickScooterDetailUseCase
import com.`is`.android.views.serveractionviews.commercialbranditemdetail.CommercialBrandItemDetailDefault
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object CommercialBrandItemDetailDefaultCreator : (Scope, DefinitionParameters) -> CommercialBrandItemDetailInterface {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): CommercialBrandItemDetailInterface {

        // Only index 0 is read, and it must be an ItemDetailContext; anything else in the
        // parameter list is ignored.
        val context: ItemDetailContext = parameters.elementAt(0, ItemDetailContext::class)

        val getProximityCarStationCarDetailUseCase = scope.get<GetProximityCarStationCarDetailUseCase>()
        val getProximityBikeStationBikeDetailUseCase = scope.get<GetProximityBikeStationBikeDetailUseCase>()
        val getProximityKickScooterStationKickScooterDetailUseCase = scope.get<GetProximityKickScooterStationKickScooterDetailUseCase>()

        // The arguments are positional: the context first, then the car, bike and kick scooter use
        // cases in that order.
        return CommercialBrandItemDetailDefault(
            context,
            getProximityCarStationCarDetailUseCase,
            getProximityBikeStationBikeDetailUseCase,
            getProximityKickScooterStationKickScooterDetailUseCase,
        )
    }
}
