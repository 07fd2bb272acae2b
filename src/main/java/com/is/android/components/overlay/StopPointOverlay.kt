package com.`is`.android.components.overlay

import android.content.Context
import android.graphics.Bitmap
import com.calberio.maps.google.ext.toModel
import com.calberio.maps.model.LatLngBounds
import com.`is`.android.R
import com.`is`.android.domain.network.location.stop.StopPoint
import com.`is`.android.sharedextensions.bitmapFromVectorDrawable

/**
 * Stop points to show on a map, each with its marker icon.
 */
class StopPointOverlay(private val context: Context?) {

    class Item(val stopPoint: StopPoint, val icon: Bitmap?)

    val allData: MutableList<Item> = mutableListOf()

    /**
     * Index of the selected stop point, -1 for none.
     */
    var indexMarkerSelected: Int = -1

    /**
     * Adds stopPoint with icon, the around me pin when there is no icon.
     */
    fun addItem(stopPoint: StopPoint, icon: Bitmap?) {
        allData.add(Item(stopPoint, icon ?: context?.bitmapFromVectorDrawable(R.drawable.ic_around_me_pin)))
    }

    fun getItem(index: Int): StopPoint = allData[index].stopPoint

    fun getIcon(index: Int): Bitmap? = allData[index].icon

    fun getItemIdByIndex(index: Int): String = allData[index].stopPoint.id

    fun size(): Int = allData.size

    fun clear() {
        allData.clear()
        indexMarkerSelected = -1
    }

    /**
     * Smallest bounds holding every stop point; there must be one.
     */
    val bounds: LatLngBounds
        get() = LatLngBounds.Builder().apply { allData.forEach { include(it.stopPoint.position.toModel()) } }.build()
}
