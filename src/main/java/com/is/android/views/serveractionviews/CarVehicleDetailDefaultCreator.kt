/*
 * Builds the default car vehicle detail implementation when called as a Koin definition lambda.
 * The CarVehicleContext comes from the caller's parameters. The two proximity use cases are
 * fetched from the same scope, so both must be registered there or creation fails before the
 * object exists.
 */
package com.`is`.android.views.serveractionviews

import com.calberio.core.feature.maas.CarVehicleDetailInterface
import com.calberio.model.core.data.serveractionsviews.CarVehicleContext
import com.`is`.android.domain.usecases.GetPlaceItemBrandUseCase
import com.`is`.android.domain.usecases.GetProximityCarStationCarVehiclesUseCase
import com.`is`.android.views.serveractionviews.carvehicledetail.list.CarVehicleDetailDefault
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object CarVehicleDetailDefaultCreator : (Scope, DefinitionParameters) -> CarVehicleDetailInterface {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): CarVehicleDetailInterface {

        // Index 0 must hold a CarVehicleContext. Koin's elementAt fails if that parameter is
        // missing or of another type, so callers must supply it through parametersOf.
        val context: CarVehicleContext = parameters.elementAt(0, CarVehicleContext::class)

        val getProximityCarStationCarVehiclesUseCase = scope.get<GetProximityCarStationCarVehiclesUseCase>()
        val getPlaceItemBrandUseCase = scope.get<GetPlaceItemBrandUseCase>()

        return CarVehicleDetailDefault(
            context,
            getProximityCarStationCarVehiclesUseCase,
            getPlaceItemBrandUseCase,
        )
    }
}
