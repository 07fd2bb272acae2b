package com.calberio.repository.proximity.data.model

import com.calberio.model.core.data.place.Place
import com.calberio.model.core.data.point.Point
import com.calberio.model.core.data.zone.AroundMeZone

/**
 * One result of a proximity search. distance is in metres from the searched position.
 */
sealed class Proximity {

    data class ProximityPlace(val place: Place, val distance: Int?) : Proximity()

    data class ProximityZone(val zone: AroundMeZone) : Proximity()

    data class ProximityPoint(val point: Point) : Proximity()
}
