package com.calberio.maps.google.model

import com.calberio.maps.model.Polygon

/**
 * Thin adapter: every property reads and writes straight through to the Google polygon.
 */
internal class GooglePolygon(private val delegate: com.google.android.gms.maps.model.Polygon) : Polygon {
    override val id: String
        get() = delegate.id

    override var tag: Any?
        get() = delegate.tag
        set(value) {
            delegate.tag = value
        }

    override fun remove() = delegate.remove()

    internal companion object {
        fun wrap(delegate: com.google.android.gms.maps.model.Polygon): Polygon = GooglePolygon(delegate)

        // Throws ClassCastException for any Polygon that is not a GooglePolygon.
        fun unwrap(wrapped: Polygon) = (wrapped as GooglePolygon).delegate
    }
}
