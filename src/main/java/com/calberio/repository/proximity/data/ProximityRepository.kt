package com.calberio.repository.proximity.data

import com.calberio.maps.model.LatLng
import com.calberio.maps.model.LatLngBounds
import com.calberio.model.core.data.place.Place
import com.calberio.model.core.data.point.Point
import com.calberio.repository.proximity.data.model.ClusterLevel
import com.calberio.repository.proximity.data.model.Proximity
import com.calberio.repository.proximity.data.model.ProximityComponent
import com.calberio.repository.proximity.data.model.ProximityContext
import com.calberio.sdk.result.Result

interface ProximityRepository {

    /**
     * Every map point of the current network.
     */
    suspend fun getAllProximityMapComponent(): Result<List<Point>>

    /**
     * The zoom ranges of the last getAllProximityMapComponent that succeeded; null before one did.
     */
    fun getCachedClusteringConfig(): List<ClusterLevel>?

    suspend fun getProximityMapComponent(bounds: LatLngBounds, context: ProximityContext): Result<List<Point>>

    /**
     * The places and zones around latLng, nearest first.
     */
    suspend fun getProximityComponent(latLng: LatLng, context: ProximityContext): Result<ProximityComponent>

    /**
     * Puts a freshly loaded place in place of the one with the same id in the last
     * getProximityComponent result, keeping its distance. An error when that result does not hold
     * the place.
     */
    fun updateProximityPlaceItem(place: Place): Result<Proximity>

    /**
     * The places of the last getProximityComponent result; empty before one succeeded.
     */
    fun getProximityPlaceItems(): List<Place>
}
