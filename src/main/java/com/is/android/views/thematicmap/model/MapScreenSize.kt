/*
 * Pixel width and height plus tile zoom for one requested map image.
 */
package com.`is`.android.views.thematicmap.model

data class MapScreenSize(
    val width: Int,
    val height: Int,
    val zoom: Int
)
