/*
 * Gives the generic network places cache one entry point for bike sharing stations, read through
 * the network places service.
 */
package com.`is`.android.domain.network.location.bikesharingstation

import android.content.Context
import com.`is`.android.domain.network.location.NetworkPlacesCache
import com.`is`.android.domain.network.location.NetworkPlacesService
import com.`is`.android.domain.network.location.PlacesListener

/**
 * The bike sharing stations of the network.
 */
class BikeSharingStationManager : NetworkPlacesCache<BikeSharingStation>() {

    /**
     * Hands the inherited load a reference to the service method along with the listener.
     */
    fun callBikes(context: Context, listener: PlacesListener) =
        load(context, NetworkPlacesService::getBikeSharingStations, listener)
}
