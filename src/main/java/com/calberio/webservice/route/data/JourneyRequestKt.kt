/*
 * Maps the core journey request model onto the route web-service JourneyRequest. The top-level
 * mapper hands each nested part (origin, destination, vias, walk, car, bike, park, evicted lines
 * and stops) to a small extension and turns the date choice into timestamp strings with one shared
 * pattern.
 */
package com.calberio.webservice.route.data

import com.calberio.log.Timber
import com.`is`.android.sharedextensions.toStringWS
import java.util.Date
import com.calberio.model.core.data.journey.JourneyRequest as ModelJourneyRequest

/**
 * Now stamps the current time and DepartureAt its own date into departureAt; ArrivalBy fills only
 * arrivalBy; any other date type leaves both null. Empty excluded modes, operators and vias are
 * sent as null, but empty evict lists stay empty lists.
 */
internal fun ModelJourneyRequest.toJourneyRequest() = JourneyRequest(
		accessible,
		bike?.toBike(),
		criterion,
		null,
		from = from?.toFrom(),
		departureAt = when (val dateTime = dateTime) {
			is ModelJourneyRequest.RouteDateType.Now -> Date().toStringWS("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
			is ModelJourneyRequest.RouteDateType.DepartureAt -> dateTime.date.toStringWS("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
			else -> null
		},
		arrivalBy = when (val dateTime = dateTime) {
			is ModelJourneyRequest.RouteDateType.ArrivalBy -> dateTime.date.toStringWS("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
			else -> null
		},
		excludedModes = excludedModes.ifEmpty { null },
		excludedOperators = excludedOperators.ifEmpty { null },
		to = to?.toTo(),
		viaList = if (viaList.isEmpty()) null else viaList.mapNotNull {
			// Here and for evict lines and stops below, an entry whose conversion throws is logged
			// as a warning and dropped, so three vias with one failing yield two.
			try {
				it.toVia()
			} catch (exception: Exception) {
				Timber.w(exception)
				null
			}
		},
		walk = walk?.toWalk(),
		car = car?.toCar(),
		park = park?.toParkParameters(),
		useScholarLines = useScholarLines,
		evictLines = evictLines.mapNotNull {
			try {
				it.toEvictLine()
			} catch (exception: Exception) {
				Timber.w(exception)
				null
			}
		},
		evictStops = evictStops.mapNotNull {
			try {
				it.toEvictStop()
			} catch (exception: Exception) {
				Timber.w(exception)
				null
			}
		},
		avoidDisruption = avoidDisruption
)

internal fun ModelJourneyRequest.From.toFrom() = JourneyRequest.From(
		id = poi.id,
		latitude = poi.latLng.latitude,
		longitude = poi.latLng.longitude
)

internal fun ModelJourneyRequest.To.toTo() = JourneyRequest.To(
		id = poi.id,
		latitude = poi.latLng.latitude,
		longitude = poi.latLng.longitude
)

internal fun ModelJourneyRequest.Via.toVia() = JourneyRequest.Via(
		id = poi.id,
		latitude = poi.latLng.latitude,
		longitude = poi.latLng.longitude,
		duration = duration
)

internal fun ModelJourneyRequest.EvictLine.toEvictLine() = JourneyRequest.EvictLine(
		id = id,
		name = name,
		mode = mode
)

internal fun ModelJourneyRequest.EvictStop.toEvictStop() = JourneyRequest.EvictStop(
		id = id
)

internal fun ModelJourneyRequest.Walk.toWalk() = JourneyRequest.Walk(
		speed = speed,
		maxDistance = maxDistance
)

internal fun ModelJourneyRequest.Car.toCar() = JourneyRequest.Car(
		avoidTolls = avoidTolls
)

internal fun ModelJourneyRequest.Bike.toBike() = JourneyRequest.Bike(
		speed = speed
)

/**
 * parkPoi is wrapped in a Park only when parkPoiId is non-null; otherwise it stays null.
 */
internal fun ModelJourneyRequest.ParkParameters.toParkParameters() = JourneyRequest.ParkParameters(
		leaveCarAtPark = leaveCarAtPark,
		parkPoi = parkPoiId?.let { JourneyRequest.ParkParameters.Park(it) }
)
