package com.calberio.maps.model

import android.graphics.Bitmap
import androidx.annotation.DrawableRes

/**
 * Builds the [BitmapDescriptor] marker icons; the map implementation turns them into its own
 * icons when a marker is added or updated.
 */
object BitmapDescriptorFactory {

    @JvmStatic
    fun fromBitmap(bitmap: Bitmap): BitmapDescriptor = BitmapDescriptor(bitmap = bitmap)

    @JvmStatic
    fun fromResource(@DrawableRes resourceId: Int): BitmapDescriptor = BitmapDescriptor(vectorResId = resourceId)
}
