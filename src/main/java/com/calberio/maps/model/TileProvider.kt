package com.calberio.maps.model

/**
 * Source of the tiles of a [TileOverlay].
 */
interface TileProvider
