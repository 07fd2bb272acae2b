/*
 * Presents a Google SDK camera position through the app's CameraPosition interface. Each value is
 * read from the wrapped object on every access rather than copied. Equality and hashing compare
 * the exposed values, with the target converted to the model type, so two wrappers over distinct
 * delegates with the same values are equal.
 */
package com.calberio.maps.google.model

import com.calberio.maps.google.ext.toModel
import com.calberio.maps.model.CameraPosition
import com.calberio.maps.model.LatLng

class GoogleCameraPosition(private val delegate: com.google.android.gms.maps.model.CameraPosition) : CameraPosition {
    override val target: LatLng?
        get() = delegate.target?.toModel()

    override val zoom: Float
        get() = delegate.zoom

    override val tilt: Float
        get() = delegate.tilt

    override val bearing: Float
        get() = delegate.bearing

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only another GoogleCameraPosition can match, so a different CameraPosition
        // implementation with the same values is not equal.
        if (javaClass != other?.javaClass) return false

        other as GoogleCameraPosition

        if (target != other.target) return false
        if (zoom != other.zoom) return false
        if (tilt != other.tilt) return false
        if (bearing != other.bearing) return false

        return true
    }

    override fun hashCode(): Int {
        // A null target contributes 0, which agrees with equals treating two null targets as
        // equal.
        var result = target?.hashCode() ?: 0
        result = 31 * result + zoom.hashCode()
        result = 31 * result + tilt.hashCode()
        result = 31 * result + bearing.hashCode()
        return result
    }

    companion object {
        fun wrap(delegate: com.google.android.gms.maps.model.CameraPosition): CameraPosition {
            return GoogleCameraPosition(delegate)
        }
    }
}
