package com.`is`.android.domain.favorites.schedules.datasource

import com.google.android.gms.maps.model.LatLng
import com.`is`.android.domain.network.location.line.Line
import com.`is`.android.domain.network.location.stop.StopArea
import com.`is`.android.domain.network.location.stop.StopPoint

/**
 * A next departures search that can be kept as a favorite: a line at a stop area, towards a
 * direction ("OUTWARD" / "INWARD"), a destination stop area or from a stop point. position is the
 * stop area's position.
 */
class FavoriteNextDeparture(
    var type: String? = null,
    var line: Line? = null,
    var stopArea: StopArea? = null,
    var toStopArea: StopArea? = null,
    var stopPoint: StopPoint? = null,
    var direction: String? = null,
    var destinationName: String? = null,
    var position: LatLng? = null,
)
