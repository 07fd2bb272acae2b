/*
 * Adapts a Google marker to the app's Marker interface; wrap builds the adapter and unwrap gives
 * the Google marker back for calls into the SDK.
 */
package com.calberio.maps.google.model

import com.calberio.maps.google.ext.toGoogle
import com.calberio.maps.google.ext.toModel
import com.calberio.maps.model.BitmapDescriptor
import com.calberio.maps.model.LatLng
import com.calberio.maps.model.Marker

/**
 * Every property reads and writes the live Google marker directly, so nothing is cached here.
 */
class GoogleMarker(private val delegate: com.google.android.gms.maps.model.Marker) : Marker {
    override val id: String
        get() = delegate.id

    override var tag: Any?
        get() = delegate.tag
        set(value) {
            delegate.tag = value
        }

    /**
     * Each read converts the Google position into a new model LatLng, and each write converts the
     * model one back.
     */
    override var position: LatLng
        get() = delegate.position.toModel()
        set(value) {
            delegate.position = value.toGoogle()
        }

    override fun setIcon(icon: BitmapDescriptor?) {
        // A non-null icon is converted through GoogleBitmapDescriptorFactory; null is passed on as
        // null.
        delegate.setIcon(icon?.let { GoogleBitmapDescriptorFactory.toGoogle(it) })
    }

    override fun setAnchor(anchorU: Float, anchorV: Float) {
        delegate.setAnchor(anchorU, anchorV)
    }

    override fun remove() {
        delegate.remove()
    }

    companion object {
        /**
         * Creates a new adapter on every call, and equality is by identity, so two wraps of one
         * Google marker are not equal.
         */
        @JvmStatic
        fun wrap(delegate: com.google.android.gms.maps.model.Marker): Marker {
            return GoogleMarker(delegate)
        }

        /**
         * Accepts only markers produced by wrap. Any other Marker implementation throws
         * ClassCastException.
         */
        fun unwrap(wrapped: Marker): com.google.android.gms.maps.model.Marker {
            return (wrapped as GoogleMarker).delegate
        }
    }
}
