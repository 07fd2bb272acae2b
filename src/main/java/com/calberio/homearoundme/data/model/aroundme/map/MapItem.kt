package com.calberio.homearoundme.data.model.aroundme.map

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.calberio.homearoundme.data.model.aroundme.AroundMeItem
import com.calberio.homearoundme.tools.quadtree.math.QuadPoint
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.transport.Modes

abstract class MapItem : AroundMeItem(), QuadPoint, AroundMeItem.Categorized {

    abstract override val id: String
    abstract val latLng: LatLng
    @get:DrawableRes abstract val iconRes: Int
    @get:ColorRes abstract val colorRes: Int
    var markerType = MarkerType.UNDEFINED
    /**
     * Both ranges must be set before the range checks run, or reading them throws.
     */
    lateinit var fullRange: Pair<Int, Int>
    lateinit var smallRange: Pair<Int, Int>


    /**
     * The quadtree treats latitude as x and longitude as y.
     */
    override val x get() = latLng.latitude
    override val y get() = latLng.longitude

    /**
     * Half-open range: with (20, 60), 20 matches and 60 does not. Any failure is rethrown with
     * this item's text attached.
     */
    fun isInSmallRange(zoomPercentage: Float): Boolean {
        try {
            return zoomPercentage >= smallRange.first && zoomPercentage < smallRange.second.toFloat()
        } catch (exception: Exception) {
            throw Exception("$this : ", exception)
        }
    }

    fun isInFullRange(zoomPercentage: Float): Boolean {
        return zoomPercentage >= fullRange.first && zoomPercentage < fullRange.second.toFloat()
    }

    enum class MarkerType { UNDEFINED, REDUCE, FULL }

    interface Modded {
        val mode: Modes
    }
}
