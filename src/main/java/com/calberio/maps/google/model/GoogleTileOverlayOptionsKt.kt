/*
 * Converts the library's tile overlay options into SDK options, copying only the values that are
 * set.
 */
package com.calberio.maps.google.model

import com.google.android.gms.maps.model.TileOverlayOptions
import com.calberio.maps.model.UrlTileProvider

fun com.calberio.maps.model.TileOverlayOptions.toGoogle(): TileOverlayOptions = TileOverlayOptions().also { result ->
    tileProvider?.let {
        // Only UrlTileProvider can be bridged: an anonymous SDK provider takes its width and
        // height and asks it for each tile's URL; any other provider type throws
        // IllegalStateException.
        when (it) {
            is UrlTileProvider -> {
                result.tileProvider(object : com.google.android.gms.maps.model.UrlTileProvider(it.width, it.height) {
                    override fun getTileUrl(x: Int, y: Int, zoom: Int) = it.getTileUrl(x, y, zoom)
                })
            }
            else -> error("Unknown TileProvider")
        }
    }
    isVisible?.let(result::visible)
    zIndex?.let(result::zIndex)
    fadeIn?.let(result::fadeIn)
    transparency?.let(result::transparency)
}
