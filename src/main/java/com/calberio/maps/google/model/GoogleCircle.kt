/*
 * Adapts a Google SDK circle to the app's Circle interface by forwarding every read and write to
 * the wrapped circle, so a change reaches the SDK object at once. The center is converted between
 * model and SDK types on each access. The companion wraps an SDK circle and unwraps it back for
 * code that needs the SDK object.
 */
package com.calberio.maps.google.model

import com.calberio.maps.google.ext.toGoogle
import com.calberio.maps.google.ext.toModel
import com.calberio.maps.model.Circle
import com.calberio.maps.model.LatLng

class GoogleCircle(private val delegate: com.google.android.gms.maps.model.Circle) : Circle {
    override val id: String
        get() = delegate.id

    override var tag: Any?
        get() = delegate.tag
        set(value) {
            delegate.tag = value
        }

    override var center: LatLng
        get() = delegate.center.toModel()
        set(value) {
            delegate.center = value.toGoogle()
        }

    override var fillColor: Int
        get() = delegate.fillColor
        set(value) {
            delegate.fillColor = value
        }

    override var strokeColor: Int
        get() = delegate.strokeColor
        set(value) {
            delegate.strokeColor = value
        }

    override var strokeWidth: Float
        get() = delegate.strokeWidth
        set(value) {
            delegate.strokeWidth = value
        }

    override var radius: Double
        get() = delegate.radius
        set(value) {
            delegate.radius = value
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

    override fun remove() {
        delegate.remove()
    }

    companion object {
        /**
         * Static, so Java callers can call GoogleCircle.wrap without going through Companion.
         */
        @JvmStatic
        fun wrap(delegate: com.google.android.gms.maps.model.Circle): Circle {
            return GoogleCircle(delegate)
        }

        fun unwrap(wrapped: Circle): com.google.android.gms.maps.model.Circle {
            // Throws ClassCastException for a Circle implemented by another class, so only circles
            // made by wrap can be passed here.
            return (wrapped as GoogleCircle).delegate
        }
    }
}
