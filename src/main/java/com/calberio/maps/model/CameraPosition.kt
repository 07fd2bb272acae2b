/*
 * Describes a map camera by target, zoom, bearing and tilt; the chained Builder and the
 * fromLatLngZoom shortcut both produce an InternalCameraPosition.
 */
package com.calberio.maps.model

interface CameraPosition {
    val target: LatLng?
    val zoom: Float
    val bearing: Float
    val tilt: Float

    class Builder {
        private var target: LatLng? = null
        private var zoom: Float? = null
        private var bearing: Float? = null
        private var tilt: Float? = null

        fun target(target: LatLng): Builder {
            this.target = target
            return this
        }

        fun zoom(zoom: Float): Builder {
            this.zoom = zoom
            return this
        }

        fun bearing(bearing: Float): Builder {
            this.bearing = bearing
            return this
        }

        fun tilt(tilt: Float): Builder {
            this.tilt = tilt
            return this
        }

        /**
         * An unset zoom, tilt or bearing becomes 0f and an unset target stays null; arguments are
         * passed tilt before bearing to match the InternalCameraPosition constructor.
         */
        fun build(): CameraPosition {
            return InternalCameraPosition(target, zoom ?: 0f, tilt ?: 0f, bearing ?: 0f)
        }
    }

    companion object {
        /**
         * JvmStatic lets Java call this on CameraPosition directly; tilt and bearing are both 0f.
         */
        @JvmStatic
        fun fromLatLngZoom(latLng: LatLng, zoom: Float): CameraPosition =
            InternalCameraPosition(latLng, zoom, 0f, 0f)
    }
}
