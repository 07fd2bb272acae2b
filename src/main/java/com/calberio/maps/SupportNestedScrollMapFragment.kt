package com.calberio.maps

/**
 * A map fragment that can sit inside a nested scrolling parent, resolved from Koin by the
 * "SupportNestedScrollMapFragmentQualifier" qualifier.
 */
interface SupportNestedScrollMapFragment {
    /**
     * The callback runs on the main thread once the map is ready.
     */
    fun getMapAsync(map: OnMapReadyCallback)
}
