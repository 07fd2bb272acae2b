package com.calberio.maps.model

import java.net.URL

/**
 * A [TileProvider] that fetches each tile image from the URL it returns.
 *
 * @param width tile width in pixels
 * @param height tile height in pixels
 */
abstract class UrlTileProvider(val width: Int, val height: Int) : TileProvider {

    /**
     * Returns the URL of the tile at x, y for the zoom level, or null when there is no tile.
     */
    abstract fun getTileUrl(x: Int, y: Int, zoom: Int): URL?
}
