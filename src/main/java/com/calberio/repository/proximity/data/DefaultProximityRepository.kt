/*
 * Fronts the proximity remote data source, turning its responses into points, proximity components
 * and cluster levels, and keeps two results in memory for later synchronous reads.
 * getAllProximityMapComponent fills the clustering cache and getProximityComponent fills the
 * last-proximities list, which updateProximityPlaceItem and getProximityPlaceItems then use
 * without any network call. Both caches are volatile fields that are replaced whole, never changed
 * in place.
 */
package com.calberio.repository.proximity.data

import com.calberio.maps.model.LatLng
import com.calberio.maps.model.LatLngBounds
import com.calberio.model.core.data.place.Place
import com.calberio.model.core.data.point.Point
import com.calberio.repository.proximity.data.model.ClusterLevel
import com.calberio.repository.proximity.data.model.Proximity
import com.calberio.repository.proximity.data.model.ProximityComponent
import com.calberio.repository.proximity.data.model.ProximityContext
import com.calberio.repository.proximity.data.model.mapSafely
import com.calberio.repository.proximity.data.model.toClusterLevel
import com.calberio.repository.proximity.data.model.toPoints
import com.calberio.repository.proximity.data.model.toProximityComponent
import com.calberio.sdk.data.commons.NoDataException
import com.calberio.sdk.result.Result
import com.calberio.sdk.result.map

internal class DefaultProximityRepository(
    private val remote: ProximityRemoteDataSource,
) : ProximityRepository {

    /**
     * Null until a first all-points response is mapped; after that it holds a list, which is empty
     * if the response had no clustering entries.
     */
    @Volatile
    private var clusteringConfig: List<ClusterLevel>? = null

    /**
     * Holds zones as well as places; the place methods below filter them out.
     */
    @Volatile
    private var lastProximities: List<Proximity> = emptyList()

    override suspend fun getAllProximityMapComponent(): Result<List<Point>> =
        remote.getAllPoints().map { response ->
            clusteringConfig = response.clustering.mapSafely { it.toClusterLevel() }
            response.toPoints()
        }

    override fun getCachedClusteringConfig(): List<ClusterLevel>? = clusteringConfig

    override suspend fun getProximityMapComponent(bounds: LatLngBounds, context: ProximityContext): Result<List<Point>> =
        remote.getPointsInBounds(bounds, context).map { it.toPoints() }

    override suspend fun getProximityComponent(latLng: LatLng, context: ProximityContext): Result<ProximityComponent> =
        remote.getProximities(latLng, context).map { response ->
            response.toProximityComponent().also { lastProximities = it.proximities }
        }

    override fun updateProximityPlaceItem(place: Place): Result<Proximity> {
        // Read once, so the search and the copy both work on one snapshot.
        val current = lastProximities
        // Only the first place with this id is replaced; zones never match, and indexOfFirst gives
        // -1 when nothing does.
        val index = current.indexOfFirst { it is Proximity.ProximityPlace && it.place.id == place.id }
        if (index < 0) return Result.Error(NoDataException("No proximity with id ${place.id}"))

        // The old distance is kept: replacing place "a" in [zone, place a at 120 m] yields place
        // a' at 120 m, still at index 1.
        val updated = (current[index] as Proximity.ProximityPlace).copy(place = place)
        // A new list is stored, so lists already handed out stay unchanged.
        lastProximities = current.toMutableList().apply { set(index, updated) }
        return Result.Success(updated)
    }

    override fun getProximityPlaceItems(): List<Place> =
        lastProximities.filterIsInstance<Proximity.ProximityPlace>().map { it.place }
}
