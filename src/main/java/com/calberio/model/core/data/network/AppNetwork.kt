package com.calberio.model.core.data.network

import com.calberio.maps.model.LatLng
import com.calberio.maps.model.LatLngBounds
import com.calberio.model.core.data.layouts.HomePanels
import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.layouts.RouteTabs
import com.calberio.model.core.data.transport.Modes

/**
 * The transport network the app runs on, with its operators and its configuration.
 */
data class AppNetwork(
    val id: Int,
    val name: String,
    val timeZone: String,
    val position: LatLng,
    val bounds: LatLngBounds,
    val modes: List<Modes>,
    val externalGuidanceModes: List<Modes>,
    val operators: List<Operator>,
    val options: List<Option>,
    val layouts: Layouts,
    val contacts: List<Contact>,
    val contact: String?,
    val maps: List<NetworkMap>,
) {
    /** The operators by id. */
    val brands: Map<String, Operator> by lazy { operators.associateBy { it.id } }

    data class Operator(
        val id: String,
        val name: String,
        val logoUrl: String?,
        val primaryColor: String?,
        val gtuUrl: String?,
    )

    /** A network setting; only options whose id the app knows are read. */
    sealed class Option {
        abstract val id: String

        data class IntOption(override val id: String, val value: Int) : Option()

        data class StringOption(override val id: String, val value: String) : Option()
    }

    data class Layouts(
        val homePanel: List<HomePanels>,
        val proximities: List<ProximityFilters>,
        val itinerary: List<RouteTabs.Itinerary>,
        val itineraryTabs: List<RouteTabs>,
        val itineraryOptions: List<ItineraryOption>,
        val networkMapsTabNames: List<String>?,
        val displayTab: Boolean,
    ) {
        enum class ItineraryOption {
            ACCESSIBILITY,
            WALKSPEED,
            WALKDISTANCE,
            BIKELEVEL,
            CRITERION,
            AVOIDTOLLS,
            AVOIDDISRUPTIONS,
            SCHOLAR,
            TRANSITPASS,
            MODE,
            VIA,
            VIAWITHDURATION,
            MULTIVIAWITHDURATION,
        }
    }

    /**
     * A way to reach the network. [labelKey] names a string resource for the label, [lang] is empty
     * for every language.
     */
    data class Contact(
        val labelKey: String,
        val name: String?,
        val value: String,
        val type: ContactType,
        val priority: Int,
        val lang: String,
    )

    enum class ContactType {
        EMAIL,
        PHONE,
        MESSENGER,
        URL,
        DEFAULT,
    }

    /** A downloadable network map. */
    data class NetworkMap(
        val name: String,
        val url: String,
    )
}
