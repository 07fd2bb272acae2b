/*
 * Shows a list of car vehicles chosen by the current context, and forwards every
 * CarVehicleDetailInterface member to the injected delegate. getCarVehicles reads the delegate's
 * context and writes the matching vehicles into list. Form and Place results are set at once,
 * while PlacePoi results are loaded in viewModelScope and set later.
 */
package com.`is`.android.views.serveractionviews.carvehicledetail.list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calberio.core.feature.maas.CarVehicleDetailInterface
import com.calberio.model.core.data.serveractionsviews.CarVehicleContext
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import com.calberio.sdktagmanager.SDKTagManager
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CarVehicleDetailViewModel(
    carVehicleDetailDelegate: CarVehicleDetailInterface,
    val sdkTagManager: SDKTagManager,
    internal val dispatcherProvider: CoroutinesDispatcherProvider
) : ViewModel(), CarVehicleDetailInterface by carVehicleDetailDelegate {

    fun getCarVehicles() {
        when (val context = this.context) {
            CarVehicleContext.Form -> {
                list.value = getSearchCarVehicles()
            }
            is CarVehicleContext.Place -> {
                list.value = getPlaceCarVehicles()
            }
            is CarVehicleContext.PlacePoi -> {
                // For PlacePoi, list keeps its previous value until the background load finishes.
                fetchProximityItem()
            }
        }
    }

    // Loads the vehicles near the POI off the main thread, then publishes them on the main thread
    private fun fetchProximityItem() {
        viewModelScope.launch(dispatcherProvider.io) {
            val listVehicle = getPlacePoiCarVehicles()
            withContext(dispatcherProvider.main) {
                list.value = listVehicle
            }
        }
    }
}
