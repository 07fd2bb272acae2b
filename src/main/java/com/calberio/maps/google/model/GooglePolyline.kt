/*
 * Adapts a Google Maps SDK polyline to the library's Polyline interface. Every property read and
 * write goes straight to the wrapped SDK object, so this class keeps no state of its own. The
 * companion's wrap exposes an SDK polyline through the interface, and unwrap returns the SDK
 * object for calls that need it.
 */
package com.calberio.maps.google.model

import com.calberio.maps.google.ext.toGoogle
import com.calberio.maps.google.ext.toModel
import com.calberio.maps.model.LatLng
import com.calberio.maps.model.Polyline

internal class GooglePolyline constructor(private val delegate: com.google.android.gms.maps.model.Polyline) : Polyline {
    override val id: String
        get() = delegate.id

    override var tag: Any?
        get() = delegate.tag
        set(value) {
            delegate.tag = value
        }

    override var isGeodesic: Boolean
        get() = delegate.isGeodesic
        set(value) {
            delegate.isGeodesic = value
        }

    override var points: List<LatLng>
        get() = delegate.points.map { it.toModel() }
        set(value) {
            delegate.points = value.map { it.toGoogle() }
        }

    override var width: Float
        get() = delegate.width
        set(value) {
            delegate.width = value
        }

    override var jointType: Int
        get() = delegate.jointType
        set(value) {
            delegate.jointType = value
        }

    override var color: Int
        get() = delegate.color
        set(value) {
            delegate.color = value
        }

    override var isClickable: Boolean
        get() = delegate.isClickable
        set(value) {
            delegate.isClickable = value
        }

    override var isVisible: Boolean
        get() = delegate.isVisible
        set(value) {
            delegate.isVisible = value
        }

    override var zIndex: Float
        get() = delegate.zIndex
        set(value) {
            delegate.zIndex = value
        }

    override fun remove() = delegate.remove()

    internal companion object {
        fun wrap(delegate: com.google.android.gms.maps.model.Polyline): Polyline = GooglePolyline(delegate)

        // Works only on instances made by wrap; any other Polyline implementation fails the cast
        // with ClassCastException.
        fun unwrap(wrapped: Polyline) = (wrapped as GooglePolyline).delegate
    }
}
