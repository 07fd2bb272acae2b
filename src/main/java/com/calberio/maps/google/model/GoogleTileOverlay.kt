/*
 * Wraps an SDK tile overlay behind the library's TileOverlay interface and forwards removal and
 * cache clearing to it; unwrap throws ClassCastException for any other implementation.
 */
package com.calberio.maps.google.model

import com.calberio.maps.model.TileOverlay

internal class GoogleTileOverlay constructor(private val delegate: com.google.android.gms.maps.model.TileOverlay) : TileOverlay {

    override fun remove() = delegate.remove()

    override fun clearTileCache() = delegate.clearTileCache()

    internal companion object {
        fun wrap(delegate: com.google.android.gms.maps.model.TileOverlay): TileOverlay = GoogleTileOverlay(delegate)

        fun unwrap(wrapped: TileOverlay) = (wrapped as GoogleTileOverlay).delegate
    }
}
