/*
 * Declares the place lookups. Parking, car-sharing and charging stations are fetched once per
 * suspend call and wrapped in Result. Stop points, kick-scooter stations and upcoming departures
 * are exposed as Store instances.
 */
package com.calberio.repository.place.data

import com.dropbox.android.external.store4.Store
import com.calberio.model.core.data.place.Place
import com.calberio.model.core.data.place.StopPointTimeSchedule
import com.calberio.sdk.result.Result

public interface PlaceRepository {
    public suspend fun getParking(id: String): Result<Place.Park>
    /**
     * Returns the Store itself, not a value, so callers look up each stop point by its String key.
     */
    public fun getStopPoint(): Store<String, Result<Place.StopPoint>>
    public fun getKickScooterStation(): Store<String, Result<Place.KickScooterStation>>
    public fun getUpcomingDepartures(): Store<UpcomingDeparturesKey, Result<List<StopPointTimeSchedule>>>
    public suspend fun getCarSharingStation(carSharingStationId: String): Result<Place.CarSharingStation>
    public suspend fun getChargingStation(chargingStationId: String): Result<Place.ChargingStation>
}
