/*
 * Loads the network's airports through the shared places cache, which keeps them per network id.
 */
package com.`is`.android.domain.network.location

import android.content.Context

/**
 * The airports of the network.
 */
class AirportManager : NetworkPlacesCache<Place>() {

    fun callAirports(context: Context, listener: PlacesListener) = load(context, NetworkPlacesService::getAirports, listener)
}
