/*
 * Assembles CarVehicleDetailViewModel from the scope. It reads the CarVehicleContext at parameter
 * index 0 and asks for a CarVehicleDetailInterface built with that context. It then adds the
 * dispatcher provider and the tag manager, which the constructor takes in the reverse of the order
 * they are fetched.
 */
package com.`is`.android.views.serveractionviews

import com.calberio.core.feature.maas.CarVehicleDetailInterface
import com.calberio.model.core.data.serveractionsviews.CarVehicleContext
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import com.calberio.sdktagmanager.SDKTagManager
import com.`is`.android.views.serveractionviews.carvehicledetail.list.CarVehicleDetailViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope

internal object CarVehicleDetailViewModelCreator : (Scope, DefinitionParameters) -> CarVehicleDetailViewModel {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): CarVehicleDetailViewModel {

        val context: CarVehicleContext = parameters.elementAt(0, CarVehicleContext::class)

        // The context is passed along so the definition that supplies the interface sees the same
        // context this view model was requested with.
        val carVehicleDetailInterface = scope.get<CarVehicleDetailInterface> { parametersOf(context) }
        val coroutinesDispatcherProvider = scope.get<CoroutinesDispatcherProvider>()
        val sdkTagManager = scope.get<SDKTagManager>()

        return CarVehicleDetailViewModel(
            carVehicleDetailInterface,
            sdkTagManager,
            coroutinesDispatcherProvider,
        )
    }
}
