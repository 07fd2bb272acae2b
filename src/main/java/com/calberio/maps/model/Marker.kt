package com.calberio.maps.model

/**
 * A marker drawn on the map; changes apply to the drawn marker at once.
 */
interface Marker {
    val id: String
    var tag: Any?
    var position: LatLng

    /**
     * A null icon shows the map's default marker.
     */
    fun setIcon(icon: BitmapDescriptor?)

    /**
     * The point of the icon placed at the marker position, as fractions of its width and height:
     * (0, 0) is the top left corner, (1, 1) the bottom right one.
     */
    fun setAnchor(anchorU: Float, anchorV: Float)

    fun remove()
}
