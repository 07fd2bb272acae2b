package com.calberio.maps

import com.calberio.maps.model.CameraPosition

/**
 * Settings a map fragment starts with; fields left null keep the implementation's defaults.
 */
class MapOptions {
    var camera: CameraPosition? = null
    var mapType: Int? = null
    /**
     * A lite map is a static image of the map, without gestures.
     */
    var liteMode: Boolean? = null
}
