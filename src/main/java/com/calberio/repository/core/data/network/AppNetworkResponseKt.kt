/*
 * Turns the Gson network model into AppNetwork: top-level fields must be present, while every list
 * goes through mapSafely, which logs and skips any entry whose conversion throws. Mode names pass
 * through toModes and layout lists through toLayouts, both built on mapSafely too.
 */
@file:JvmName("AppNetworkResponseKt")

package com.calberio.repository.core.data.network

import com.calberio.log.Timber
import com.calberio.maps.model.LatLng
import com.calberio.maps.model.LatLngBounds
import com.calberio.model.core.data.layouts.HomePanels
import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.layouts.RouteTabs
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.transport.Modes
import com.calberio.webservice.core.data.layouts.toProximityType

/**
 * Throws NullPointerException when the id, name, time zone or position is missing. Inside the
 * lists, an entry that fails to convert is logged and dropped, so one bad entry keeps the others.
 */
fun AppNetworkResponse.toAppNetwork(): AppNetwork {
    val position = LatLng(lat!!, lon!!)
    return AppNetwork(
        id = id!!,
        name = name!!,
        timeZone = timeZone!!,
        position = position,
        // Without bounds the network is reduced to its position.
        bounds = bounds?.let {
            // A missing corner throws here, outside mapSafely, so partial bounds fail the whole
            // conversion rather than falling back to the position.
            LatLngBounds(LatLng(it.southWestLat!!, it.southWestLon!!), LatLng(it.northEastLat!!, it.northEastLon!!))
        } ?: LatLngBounds(position, position),
        modes = modes.toModes(),
        externalGuidanceModes = externalGuidanceModes.toModes(),
        operators = operators.mapSafely {
            AppNetwork.Operator(it.id!!, it.name!!, it.logoUrl, it.primaryColor, it.gtuUrl)
        },
        options = options.mapSafely {
            val value = it.value!!
            // "30" becomes IntOption(id, 30) and "30a" a StringOption; "3000000000" exceeds Int,
            // so toIntOrNull gives null and it too becomes a StringOption.
            value.toIntOrNull()?.let { int -> AppNetwork.Option.IntOption(it.id!!, int) }
                ?: AppNetwork.Option.StringOption(it.id!!, value)
        },
        layouts = layouts.toLayouts(),
        contacts = contacts.mapSafely {
            AppNetwork.Contact(
                labelKey = it.labelKey!!,
                name = it.name,
                value = it.value!!,
                type = AppNetwork.ContactType.valueOf(it.type!!),
                priority = it.priority ?: 0,
                lang = it.lang ?: "",
            )
        },
        contact = contact,
        maps = maps.mapSafely { AppNetwork.NetworkMap(it.name!!, it.url!!) },
    )
}

private fun AppNetworkResponse.LayoutsResponse.toLayouts() = AppNetwork.Layouts(
    homePanel = homePanel.mapSafely { HomePanels.valueOf(it) },
    proximities = proximities.mapSafely {
        // An unknown category drops the whole filter; an unknown type inside it drops only that
        // type.
        ProximityFilters(
            ProximityFilters.Category.valueOf(it.category!!),
            it.types.mapSafely { type -> type.toProximityType(it.modes) }
        )
    },
    itinerary = itinerary.mapSafely { RouteTabs.Itinerary.valueOf(it) },
    itineraryTabs = itineraryResultLayoutTabModes.mapSafely {
        RouteTabs(RouteTabs.Itinerary.valueOf(it.tabName!!), it.modes.toModes())
    },
    itineraryOptions = itineraryOptions.mapSafely { AppNetwork.Layouts.ItineraryOption.valueOf(it) },
    networkMapsTabNames = networkMapsTabNames,
    displayTab = displayTab,
)

/**
 * A null from Modes.fromEnumNullable is turned by !! into an exception that mapSafely catches, so
 * that name is skipped.
 */
private fun List<String>.toModes(): List<Modes> = mapSafely { Modes.fromEnumNullable(it)!! }

/**
 * Catches Exception but not Error; since results go through mapNotNull, a transform that returns
 * null is dropped just like one that throws.
 */
private inline fun <T, R> List<T>.mapSafely(transform: (T) -> R): List<R> = mapNotNull {
    try {
        transform(it)
    } catch (e: Exception) {
        Timber.w(e)
        null
    }
}
