/*
 * Converts a place response into the app's SearchPlace, choosing the place kind from which detail
 * object is set. id, gisTypeId and type come from the outer response, while name, city and
 * coordinates come from the chosen detail. Missing required values throw NullPointerException
 * through !!, and a response with no detail throws a plain Exception.
 */
package com.calberio.repository.searchplace.data.model

import com.calberio.log.Timber
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.transport.Modes
import com.calberio.model.search.data.SearchPlace
import com.calberio.webservice.core.data.place.AddressResponse
import java.util.Locale

/**
 * Builds a [SearchPlace] from the first present detail, checked in the order
 * stop area, address, park, park and ride, ride sharing station.
 */
fun PlaceResponse?.toPlace(): SearchPlace {
	// A null receiver fails at once with its own message rather than reaching the generic else
	// branch.
	if (this == null) {
		throw NullPointerException("Place could not be converted because it is null")
	}
	return when {
		stopArea != null -> SearchPlace(
			id = this.id!!,
			gisTypeId = this.gisTypeId,
			name = stopArea.name!!,
			city = stopArea.city,
			postalCode = stopArea.postalCode,
			latLng = LatLng(stopArea.lat!!, stopArea.lon!!),
			type = this.type!!,
			place = SearchPlace.PlaceType.STOPAREA,
			modes = stopArea.modes.mapNotNull {
				// A mode that makes fromEnumNullable throw is logged and dropped, so one unknown
				// mode does not lose the whole place.
				try {
					Modes.fromEnumNullable(it)
				} catch (ex: Exception) {
					Timber.w(ex)
					null
				}
			}
		)
		// Only this branch derives its PlaceType from data. For example, address type "POI"
		// lowercases to "poi" and maps to SITE.
		address != null -> SearchPlace(
			id = this.id!!,
			gisTypeId = this.gisTypeId,
			name = address.name!!,
			city = address.city,
			postalCode = address.postCode,
			latLng = LatLng(address.lat!!, address.lon!!),
			type = this.type!!,
			place = convertAddressType(address),
			modes = address.modes.mapNotNull {
				try {
					Modes.fromEnumNullable(it)
				} catch (ex: Exception) {
					Timber.w(ex)
					null
				}
			}
		)
		// This branch and the two after it pass no postal code and an empty mode list.
		park != null -> SearchPlace(
			id = this.id!!,
			gisTypeId = this.gisTypeId,
			name = park.name!!,
			city = park.city,
			latLng = LatLng(park.lat!!, park.lon!!),
			type = this.type!!,
			place = SearchPlace.PlaceType.PARK,
			modes = listOf()
		)
		parkAndRide != null -> SearchPlace(
			id = this.id!!,
			gisTypeId = this.gisTypeId,
			name = parkAndRide.name!!,
			city = parkAndRide.city,
			latLng = LatLng(parkAndRide.lat!!, parkAndRide.lon!!),
			type = this.type!!,
			place = SearchPlace.PlaceType.PARKANDRIDE,
			modes = listOf()
		)
		// City comes from the nested address, which must be present or !! throws.
		rideSharingStation != null -> SearchPlace(
			id = this.id!!,
			gisTypeId = this.gisTypeId,
			name = rideSharingStation.name!!,
			city = rideSharingStation.address!!.city,
			latLng = LatLng(rideSharingStation.lat!!, rideSharingStation.lon!!),
			type = this.type!!,
			place = SearchPlace.PlaceType.RIDESHARINGPARK,
			modes = listOf()
		)
		else -> throw Exception("Could not get the place item")
	}
}

fun convertAddressType(address: AddressResponse): SearchPlace.PlaceType {
	// A null or unknown type, such as "street", falls back to ADDRESS.
	return when (address.type?.lowercase(Locale.getDefault())) {
		"tourism" -> SearchPlace.PlaceType.SITE
		"municipality" -> SearchPlace.PlaceType.CITY
		"administrative_region" -> SearchPlace.PlaceType.CITY
		"poi" -> SearchPlace.PlaceType.SITE
		"city" -> SearchPlace.PlaceType.CITY
		"site" -> SearchPlace.PlaceType.SITE
		"stop_area" -> SearchPlace.PlaceType.STOPAREA
		"stopplace" -> SearchPlace.PlaceType.STOPPLACE
		"stoparea" -> SearchPlace.PlaceType.STOPAREA
		else -> SearchPlace.PlaceType.ADDRESS
	}
}
