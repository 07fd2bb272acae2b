/*
 * Exposes an SDK visible region through the library's VisibleRegion interface. Each read converts
 * latLngBounds from the SDK object, and unwrap casts back to the SDK type, failing for other
 * implementations.
 */
package com.calberio.maps.google.model

import com.calberio.maps.google.ext.toModel
import com.calberio.maps.model.LatLngBounds
import com.calberio.maps.model.VisibleRegion

internal class GoogleVisibleRegion constructor(private val delegate: com.google.android.gms.maps.model.VisibleRegion) : VisibleRegion {

    override val latLngBounds: LatLngBounds
        get() = delegate.latLngBounds.toModel()

    internal companion object {
        fun wrap(delegate: com.google.android.gms.maps.model.VisibleRegion): VisibleRegion = GoogleVisibleRegion(delegate)

        fun unwrap(wrapped: VisibleRegion) = (wrapped as GoogleVisibleRegion).delegate
    }
}
