/*
 * Search result place that keeps a raw type string beside its PlaceType; postalCode defaults to
 * null and modes to an empty list.
 */
package com.calberio.model.search.data

import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.transport.Modes

data class SearchPlace(
    val id: String,
    val gisTypeId: String?,
    val type: String,
    val place: PlaceType,
    val name: String,
    val city: String?,
    val postalCode: String? = null,
    val latLng: LatLng,
    val modes : List<Modes> = emptyList()
) {

    /**
     * Poi type strings must match these constant names exactly for valueOf in toSearchPlace to
     * convert them.
     */
    enum class PlaceType {
        COMPANY, COMPANYPLACE, SITE, CITY, ADDRESS, EXTERNAL, EXTERNAL_LOCATION, STOPAREA, PARK, PARKANDRIDE, RIDESHARINGPARK, BIKESHARINGSTATION, CARSHARING, STOPPLACE
    }
}
