/*
 * Exposes Google Maps UI settings through the library's UiSettings interface. Each property reads
 * from and writes straight to the wrapped Google object, and no state is kept here, so values set
 * elsewhere on the delegate show through.
 */
package com.calberio.maps.google

import com.calberio.maps.UiSettings

/**
 * A wrapper for [com.google.android.gms.maps.UiSettings].
 */
internal class GoogleUiSettings(private val delegate: com.google.android.gms.maps.UiSettings) :
    UiSettings {

    /**
     * wrap and unwrap let callers cross between the two types; unwrap only succeeds for instances
     * built by wrap or the constructor.
     */
    companion object {
        /**
         * Wraps Google [com.google.android.gms.maps.UiSettings] as [UiSettings]
         */
        fun wrap(delegate: com.google.android.gms.maps.UiSettings): UiSettings {
            return GoogleUiSettings(delegate)
        }

        /**
         * Unwraps [UiSettings] re-exposing Google [com.google.android.gms.maps.UiSettings]
         */
        fun unwrap(wrapped: UiSettings): com.google.android.gms.maps.UiSettings {
            // A UiSettings from any other implementation makes this cast throw ClassCastException.
            return (wrapped as GoogleUiSettings).delegate
        }
    }

    /**
     * Every property below follows the same pattern, so adding a setting means a getter and setter
     * forwarding to the same-named delegate property.
     */
    override var isMyLocationButtonEnabled: Boolean
        get() = delegate.isMyLocationButtonEnabled
        set(value) {
            delegate.isMyLocationButtonEnabled = value
        }

    override var isRotateGesturesEnabled: Boolean
        get() = delegate.isRotateGesturesEnabled
        set(value) {
            delegate.isRotateGesturesEnabled = value
        }

    override var isZoomGesturesEnabled: Boolean
        get() = delegate.isZoomGesturesEnabled
        set(value) {
            delegate.isZoomGesturesEnabled = value
        }

    override var isZoomControlsEnabled: Boolean
        get() = delegate.isZoomControlsEnabled
        set(value) {
            delegate.isZoomControlsEnabled = value
        }

    override var isCompassEnabled: Boolean
        get() = delegate.isCompassEnabled
        set(value) {
            delegate.isCompassEnabled = value
        }

    override var isTiltGesturesEnabled: Boolean
        get() = delegate.isTiltGesturesEnabled
        set(value) {
            delegate.isTiltGesturesEnabled = value
        }

    override var isMapToolbarEnabled: Boolean
        get() = delegate.isMapToolbarEnabled
        set(value) {
            delegate.isMapToolbarEnabled = value
        }
}
