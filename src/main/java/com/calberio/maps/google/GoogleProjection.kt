/*
 * Adapts a Google Maps Projection to the library's Projection interface by holding it as a
 * delegate and converting at each call. LatLng values go out through toGoogle and come back
 * through toModel, while screen Points pass through unchanged. The companion wraps a Google
 * projection and unwraps it again.
 */
package com.calberio.maps.google

import android.graphics.Point

import com.calberio.maps.Projection
import com.calberio.maps.google.ext.toGoogle
import com.calberio.maps.google.ext.toModel
import com.calberio.maps.google.model.GoogleVisibleRegion
import com.calberio.maps.model.LatLng
import com.calberio.maps.model.VisibleRegion

class GoogleProjection(private val delegate: com.google.android.gms.maps.Projection) : Projection {
    companion object {
        /**
         * Wraps Google [com.google.android.gms.maps.Projection] as [Projection]
         */
        fun wrap(delegate: com.google.android.gms.maps.Projection): Projection {
            return GoogleProjection(delegate)
        }

        /**
         * Unwraps [Projection] re-exposing Google [com.google.android.gms.maps.Projection]
         */
        fun unwrap(wrapped: Projection): com.google.android.gms.maps.Projection {
            // The cast throws ClassCastException if the Projection came from any other
            // implementation.
            return (wrapped as GoogleProjection).delegate
        }
    }

    override val visibleRegion: VisibleRegion
        get() = GoogleVisibleRegion.wrap(delegate.visibleRegion)

    override fun toScreenLocation(latLng: LatLng): Point {
        return delegate.toScreenLocation(latLng.toGoogle())
    }

    override fun fromScreenLocation(point: Point): LatLng {
        return delegate.fromScreenLocation(point).toModel()
    }

}
