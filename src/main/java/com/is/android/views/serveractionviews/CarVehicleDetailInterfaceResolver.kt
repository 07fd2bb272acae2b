/*
 * Resolves the car vehicle detail interface by looking up whatever is registered under a string
 * qualifier and forwarding the caller's CarVehicleContext to it. The concrete object therefore
 * depends on that named registration.
 */
package com.`is`.android.views.serveractionviews

import com.calberio.core.feature.maas.CarVehicleDetailInterface
import com.calberio.model.core.data.serveractionsviews.CarVehicleContext
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope

internal object CarVehicleDetailInterfaceResolver : (Scope, DefinitionParameters) -> CarVehicleDetailInterface {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): CarVehicleDetailInterface {

        // The context is unpacked and wrapped again because the qualified lookup gets a fresh
        // parameter list rather than this one.
        val context: CarVehicleContext = parameters.elementAt(0, CarVehicleContext::class)

        // Delegates to the qualified default implementation
        return scope.get(
            qualifier = StringQualifier("Car_Vehicle_Detail_Default"),
            parameters = { parametersOf(context) },
        )
    }
}
