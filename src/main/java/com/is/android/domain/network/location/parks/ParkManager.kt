/*
 * Keeps three separate network place caches: one for car parks, one for ride sharing parks and one
 * for park and rides. All three load with the context given at construction. Each call method
 * hands its own service endpoint to its cache's load, and clear empties all three together.
 */
package com.`is`.android.domain.network.location.parks

import android.content.Context
import com.`is`.android.domain.network.location.NetworkPlacesCache
import com.`is`.android.domain.network.location.NetworkPlacesService
import com.`is`.android.domain.network.location.PlacesListener

/**
 * The car parks, ride sharing parks and park and rides of the network.
 */
class ParkManager(private val context: Context) {

    /**
     * Parks and ride sharing parks share an element type but not a cache, so loading one never
     * fills the other.
     */
    private val parks = NetworkPlacesCache<Park<Parking>>()
    private val rideSharingParks = NetworkPlacesCache<Park<Parking>>()
    private val parkAndRides = NetworkPlacesCache<ParkAndRide>()

    fun clear() {
        parks.clear()
        rideSharingParks.clear()
        parkAndRides.clear()
    }

    fun getParkFromCache(networkId: Int) = parks.getFromCache(networkId)

    fun getRideSharingParkFromCache(networkId: Int) = rideSharingParks.getFromCache(networkId)

    fun getPrFromCache(networkId: Int) = parkAndRides.getFromCache(networkId)

    fun callParks(listener: PlacesListener) = parks.load(context, NetworkPlacesService::getParks, listener)

    fun callRideSharingParks(listener: PlacesListener) =
        rideSharingParks.load(context, NetworkPlacesService::getRideSharingParks, listener)

    fun callParkAndRide(listener: PlacesListener) = parkAndRides.load(context, NetworkPlacesService::getParkAndRides, listener)
}
