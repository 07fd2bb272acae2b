package com.calberio.maps

/**
 * A map fragment, resolved from Koin by the "SupportMapFragmentStringQualifier" qualifier.
 */
interface SupportMapFragment {
    /**
     * The callback runs on the main thread once the map is ready.
     */
    fun getMapAsync(map: OnMapReadyCallback)
}
