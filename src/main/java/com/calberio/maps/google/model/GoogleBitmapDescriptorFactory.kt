package com.calberio.maps.google.model

import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory

object GoogleBitmapDescriptorFactory {
    fun toGoogle(bitmapDescriptor: com.calberio.maps.model.BitmapDescriptor): BitmapDescriptor {
        // A bitmap takes priority when both are set. With neither set, this throws
        // IllegalStateException.
        return when {
            bitmapDescriptor.bitmap != null -> BitmapDescriptorFactory.fromBitmap(bitmapDescriptor.bitmap)
            bitmapDescriptor.vectorResId != null -> BitmapDescriptorFactory.fromResource(bitmapDescriptor.vectorResId!!)
            else -> error("bitmapDescriptor value could not be resolved")
        }
    }
}
