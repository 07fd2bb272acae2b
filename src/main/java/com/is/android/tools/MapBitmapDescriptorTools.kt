package com.`is`.android.tools

import android.content.Context
import android.graphics.Color
import com.calberio.maps.model.BitmapDescriptor
import com.calberio.maps.model.BitmapDescriptorFactory
import com.`is`.android.domain.trip.results.step.PTStep
import com.`is`.android.domain.trip.results.step.Step
import kotlin.math.roundToInt

object MapBitmapDescriptorTools {

    private const val MARKER_SIZE_DP = 14f
    private const val SOFT_MARKER_SIZE_DP = 10f

    /**
     * Marker of the stops of a step, in the color of its line (black for other steps); smaller
     * with softIcons. Markers are made once per color and size and kept in cache.
     */
    @JvmStatic
    fun getBitmapDescriptor(
        context: Context,
        cache: MutableMap<String, BitmapDescriptor>,
        softIcons: Boolean,
        step: Step
    ): BitmapDescriptor {
        val color = (step as? PTStep)?.lineColorToDisplay ?: Color.BLACK
        return cache.getOrPut("$color-$softIcons") {
            val size = Tools.convertDpToPixel(if (softIcons) SOFT_MARKER_SIZE_DP else MARKER_SIZE_DP, context).roundToInt()
            BitmapDescriptorFactory.fromBitmap(MapTools.getColoredMarkerBitmap(context.resources, color, size))
        }
    }
}
