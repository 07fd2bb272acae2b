/*
 * Gives the generic network places cache one entry point for car sharing stations, read through
 * the network places service.
 */
package com.`is`.android.domain.network.location.carsharingstation

import android.content.Context
import com.`is`.android.domain.network.location.NetworkPlacesCache
import com.`is`.android.domain.network.location.NetworkPlacesService
import com.`is`.android.domain.network.location.PlacesListener

/**
 * The car sharing stations of the network.
 */
class CarSharingStationManager : NetworkPlacesCache<CarSharingStation>() {

    /**
     * Hands the inherited load a reference to the service method along with the listener.
     */
    fun callCars(context: Context, listener: PlacesListener) =
        load(context, NetworkPlacesService::getCarSharingStations, listener)
}
