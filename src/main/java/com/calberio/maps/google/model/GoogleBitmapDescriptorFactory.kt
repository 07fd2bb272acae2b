package com.calberio.maps.google.model

import android.content.Context
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.toBitmap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import org.koin.core.context.GlobalContext

object GoogleBitmapDescriptorFactory {
    fun toGoogle(bitmapDescriptor: com.calberio.maps.model.BitmapDescriptor): BitmapDescriptor {
        // A bitmap takes priority when both are set. With neither set, this throws
        // IllegalStateException. Google decodes bitmap resources only, so a vector is drawn first.
        return when {
            bitmapDescriptor.bitmap != null -> BitmapDescriptorFactory.fromBitmap(bitmapDescriptor.bitmap)
            bitmapDescriptor.vectorResId != null -> BitmapDescriptorFactory.fromBitmap(
                AppCompatResources.getDrawable(GlobalContext.get().get<Context>(), bitmapDescriptor.vectorResId!!)!!.toBitmap()
            )
            else -> error("bitmapDescriptor value could not be resolved")
        }
    }
}
