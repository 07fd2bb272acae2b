/*
 * Holds one popup menu entry: an id, an icon and a title resource id.
 */
package com.`is`.android.views.roadmapv2.timeline.view.steps.base

import android.graphics.drawable.Drawable

data class RoadMapPopupMenuItem (
    val id : Int,
    val drawable : Drawable,
    val resTitle:  Int
)
