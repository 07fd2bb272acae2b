package com.calberio.maps.model

/**
 * A layer of tiles drawn over the map.
 */
interface TileOverlay {
    fun remove()

    /**
     * Drops the tiles already fetched, so the visible ones are requested again.
     */
    fun clearTileCache()
}
