package com.calberio.maps.model

/**
 * Settings of a tile overlay to add. Fields left null keep the map implementation's defaults.
 */
class TileOverlayOptions {
    var tileProvider: TileProvider? = null
    var isVisible: Boolean? = null
    var zIndex: Float? = null
    var fadeIn: Boolean? = null
    var transparency: Float? = null

    fun tileProvider(tileProvider: TileProvider) = apply { this.tileProvider = tileProvider }

    fun fadeIn(fadeIn: Boolean) = apply { this.fadeIn = fadeIn }
}
